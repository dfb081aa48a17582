// Stand-in for the fragmentum library's config screen DSL: entries of a category (options and groups).
package dev.midelix.fragmentum.api.config.dsl

import dev.midelix.fragmentum.api.config.Configurable
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component

abstract class ConfigEntry internal constructor() {
    internal abstract fun lines(): List<String>
    internal open fun options(): List<OptionEntry> = emptyList()
    internal open val buttonKey: String? get() = null
    internal open fun press(screen: Screen) {}
}

open class OptionScope {
    var name: Component? = null
    var description: Component? = null
}

abstract class OptionEntry internal constructor() : ConfigEntry() {
    internal abstract val key: String
    internal abstract fun set(text: String): String
    internal abstract fun save()
    override fun options() = listOf(this)
}

internal class ValueOption<T : Any>(
    private val configurable: Configurable<T>,
    private val parse: (String) -> T,
    private val name: Component? = null,
    private val show: (T) -> String = { it.toString() },
    private val detail: ((T) -> String)? = null,
    private val extraLine: (() -> String)? = null,
) : OptionEntry() {
    private var pending: T? = null
    override val key get() = configurable.name

    override fun lines(): List<String> {
        val value = pending ?: configurable.get()
        val line = "$key = ${show(value)}" + (detail?.let { " (${it(value)})" } ?: "") +
            (name?.let { " - ${it.getString()}" } ?: "") + (if (pending != null) " [unsaved]" else "")
        return listOfNotNull(line, extraLine?.invoke())
    }

    override fun set(text: String): String = try {
        val value = parse(text.trim())
        pending = value
        "$key = ${show(value)} [unsaved]"
    } catch (e: IllegalArgumentException) {
        "$key not changed: ${e.message}"
    }

    override fun save() {
        pending?.let(configurable::set)
        pending = null
    }
}

class GroupEntry internal constructor(private val title: Component?) : ConfigEntry() {
    var collapsed = false
    var description: Component? = null
    private val entries = mutableListOf<OptionEntry>()

    fun add(option: OptionEntry) {
        entries += option
    }

    override fun options() = entries.toList()

    override fun lines(): List<String> {
        val inner = entries.flatMap { it.lines() }
        title ?: return inner
        val header = "group: ${title.getString()}" + (if (collapsed) " (collapsed)" else "") +
            (description?.let { " - ${it.getString()}" } ?: "")
        return listOf(header) + inner.map { "  $it" }
    }
}

fun CategoryScope.group(title: Component, block: GroupEntry.() -> Unit) {
    entries += GroupEntry(title).apply(block)
}
