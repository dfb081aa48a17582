// Stand-in for Minecraft's text components. With no language files, a translatable text shows its key.
package net.minecraft.network.chat

import net.minecraft.ChatFormatting

interface Component {
    val style: Style
    val siblings: List<Component>
    fun getString(): String

    companion object {
        fun literal(text: String) = MutableComponent(text, emptyList())
        fun translatable(key: String, vararg args: Any) = MutableComponent(key, args.toList(), true)
        fun empty() = literal("")
    }
}

class MutableComponent(private val text: String, private val args: List<Any>, private val translatable: Boolean = false) : Component {
    override var style = Style.EMPTY
        private set
    override val siblings = mutableListOf<Component>()

    fun append(component: Component) = apply { siblings += component }
    fun withStyle(newStyle: Style) = apply { style = newStyle.applyTo(style) }
    fun withStyle(format: ChatFormatting) = withStyle(Style.EMPTY.withColor(format))

    override fun getString(): String {
        // Arguments follow the key as a list, as key[5, Diamond], not filled into a translation.
        val own = if (translatable && args.isNotEmpty()) "$text${args.map { if (it is Component) it.getString() else it }}" else text
        return own + siblings.joinToString("") { it.getString() }
    }

    override fun toString() = getString()
}

/**
 * Only color and italic exist, unlike Minecraft's Style.
 */
data class Style(val color: Int? = null, val italic: Boolean? = null) {
    fun withColor(rgb: Int) = copy(color = rgb)
    fun withColor(format: ChatFormatting) = copy(color = format.color)
    fun withItalic(value: Boolean) = copy(italic = value)
    fun applyTo(parent: Style) = Style(color ?: parent.color, italic ?: parent.italic)

    companion object {
        val EMPTY = Style()
    }
}

object CommonComponents {
    val EMPTY: Component = Component.empty()
}
