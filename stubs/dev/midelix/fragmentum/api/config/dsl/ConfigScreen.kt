// Stand-in for the fragmentum library's config screen DSL: the screen, its builder scopes and translation keys.
package dev.midelix.fragmentum.api.config.dsl

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component

fun buildConfigScreen(parent: Screen, modId: String, block: ConfigScreenScope.() -> Unit): ConfigScreen {
    val scope = ConfigScreenScope(modId).apply(block)
    return ConfigScreen(scope.title ?: Component.translatable("config.$modId.title"), parent, scope.categories, scope.onSave)
}

class ConfigScreenScope internal constructor(private val modId: String) {
    var title: Component? = null
    var onSave: () -> Unit = {}
    internal val categories = mutableListOf<CategoryScope>()

    fun category(key: String, block: CategoryScope.() -> Unit) =
        category(Component.translatable("config.$modId.category.$key"), block)

    fun category(title: Component, block: CategoryScope.() -> Unit) {
        categories += CategoryScope(title).apply(block)
    }
}

class CategoryScope internal constructor(internal val title: Component) {
    internal val entries = mutableListOf<ConfigEntry>()

    operator fun ConfigEntry.unaryPlus() {
        entries += this
    }
}

object ConfigKeys {
    object Default {
        fun label(modId: String, key: String) = "config.$modId.label.$key"
        fun option(modId: String, key: String) = "config.$modId.option.$key"
    }
}

class ConfigScreen internal constructor(
    title: Component,
    private val parent: Screen,
    private val categories: List<CategoryScope>,
    private val onSave: () -> Unit,
) : Screen(title) {
    private val options get() = categories.flatMap { c -> c.entries.flatMap { it.options() } }

    fun describe(): String = buildString {
        appendLine(title.getString())
        for (category in categories) {
            appendLine("[${category.title.getString()}]")
            category.entries.flatMap { it.lines() }.forEach { appendLine("  $it") }
        }
    }.trimEnd()

    fun set(key: String, value: String): String =
        options.firstOrNull { it.key == key }?.set(value) ?: "No option '$key'"

    fun press(key: String): String {
        val button = categories.flatMap { it.entries }.firstOrNull { it.buttonKey == key } ?: return "No button '$key'"
        button.press(this)
        return "Pressed $key"
    }

    fun save() {
        options.forEach { it.save() }
        onSave()
    }

    fun close() = Minecraft.getInstance().setScreen(parent)
}
