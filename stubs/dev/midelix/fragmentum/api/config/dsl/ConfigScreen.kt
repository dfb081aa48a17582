// Stand-in for the fragmentum library's config screen DSL: the screen, its builder scopes and translation keys.
package dev.midelix.fragmentum.api.config.dsl

import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component

fun buildConfigScreen(parent: Screen, modId: String, block: ConfigScreenScope.() -> Unit) = ConfigScreen(ConfigScreenScope(modId).apply(block), parent)

class ConfigScreenScope(val modId: String) {
    var title: Component? = null
    var onSave = {}
    internal val categories = mutableListOf<CategoryScope>()
    fun category(key: String, block: CategoryScope.() -> Unit) = category(Component.translatable("config.$modId.category.$key"), block)
    fun category(title: Component, block: CategoryScope.() -> Unit) { categories += CategoryScope(title).apply(block) }
}

class CategoryScope(val title: Component) {
    internal val entries = mutableListOf<ConfigEntry>()
    operator fun ConfigEntry.unaryPlus() { entries += this }
}

object ConfigKeys {
    object Default {
        fun label(mod: String, key: String) = "config.$mod.label.$key"
        fun option(mod: String, key: String) = "config.$mod.option.$key"
    }
}

class ConfigScreen(private val s: ConfigScreenScope, private val parent: Screen) :
    Screen(s.title ?: Component.translatable("config.${s.modId}.title")) {
    private val entries get() = s.categories.flatMap { it.entries }
    private val options get() = entries.flatMap { (it as? GroupEntry)?.options ?: listOfNotNull(it as? OptionEntry) }

    fun describe() = (title.getString() + s.categories.joinToString("") { c ->
        "\n[${c.title.getString()}]" + c.entries.flatMap { it.lines() }.joinToString("") { "\n  $it" } }).trimEnd()
    fun set(key: String, value: String) = options.find { it.key == key }?.set(value) ?: "No option '$key'"
    fun press(key: String) = entries.filterIsInstance<dev.midelix.fragmentum.api.config.dsl.widget.ButtonWidget>()
        .find { it.key == key }?.let { it.onPress(this); "Pressed $key" } ?: "No button '$key'"
    fun save() = options.forEach { it.save() }.also { s.onSave() }
    fun close() = net.minecraft.client.Minecraft.getInstance().setScreen(parent)
}
