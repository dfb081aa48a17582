// Stand-in for the fragmentum library's config screen DSL: entries of a category (options and groups).
package dev.midelix.fragmentum.api.config.dsl

import dev.midelix.fragmentum.api.config.*
import net.minecraft.network.chat.Component

abstract class ConfigEntry {
    internal abstract fun lines(): List<String>
}

internal fun Component?.dash() = this?.let { " - ${it.getString()}" } ?: ""

typealias OptionEntry = Option<*>

class Option<T : Any>(
    private val c: Configurable<T>, private val parse: (String) -> T,
    private val detail: (T) -> String = { "" }, private val extra: () -> String? = { null }
) : ConfigEntry() {
    var name: Component? = null
    var description: Component? = null
    private var pending: T? = null
    val key = c.name
    override fun lines() = (pending ?: c.get()).let {
        listOfNotNull("$key = $it${detail(it)}${name.dash()}${if (pending != null) " [unsaved]" else ""}", extra())
    }

    internal fun set(text: String) = try {
        parse(text.trim()).let { pending = it; "$key = $it [unsaved]" }
    } catch (e: IllegalArgumentException) {
        "$key not changed: ${e.message}"
    }
    internal fun save() = pending?.let(c::set).also { pending = null }
}

class GroupEntry(private val title: Component?) : ConfigEntry() {
    var collapsed = false
    var description: Component? = null
    internal val options = mutableListOf<OptionEntry>()
    fun add(option: OptionEntry) { options += option }
    override fun lines() = options.flatMap { it.lines() }.let { l ->
        if (title == null) l
        else listOf("group: ${title.getString()}${if (collapsed) " (collapsed)" else ""}${description.dash()}") + l.map { "  $it" }
    }
}

fun CategoryScope.group(title: Component, block: GroupEntry.() -> Unit) = +GroupEntry(title).apply(block)
