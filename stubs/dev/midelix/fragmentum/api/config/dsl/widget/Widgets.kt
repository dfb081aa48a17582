// Stand-in for the fragmentum library's config screen DSL: option, label and button builders.
package dev.midelix.fragmentum.api.config.dsl.widget

import dev.midelix.fragmentum.api.common.color.*
import dev.midelix.fragmentum.api.config.*
import dev.midelix.fragmentum.api.config.dsl.*
import dev.midelix.fragmentum.api.config.format.*
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component

private fun <T : Any> choice(c: Configurable<T>, values: () -> List<T>) = Option(c, { t ->
    values().let { v -> requireNotNull(v.find { it == t } ?: v.find { "$it".equals(t, true) }) { "'$t' is not one of ${v.joinToString()}" } }
})

fun checkBoxOption(c: Configurable<Boolean>, b: OptionEntry.() -> Unit = {}) = choice(c) { listOf(true, false) }.apply(b)
fun <E : Enum<E>> enumCycleOption(c: Configurable<E>) = choice(c) { c.default.declaringJavaClass.enumConstants.toList() }

private fun <T : Number> slider(c: Configurable<T>, f: DoubleFormatter, b: OptionEntry.() -> Unit, step: Double, min: Double,
    max: Double, to: (Double) -> T) = Option(c, { t ->
    val v = requireNotNull(t.toDoubleOrNull()?.takeIf(Double::isFinite)) { "'$t' is not a number" }
    to((if (step <= 0) v else (min.toBigDecimal() + step.toBigDecimal() * Math.round((v - min) / step).toBigDecimal()).toDouble()).coerceIn(min, max))
}, { " (${f.format(it.toDouble()).getString()})" }).apply(b)

fun intSliderOption(c: Configurable<Int>, step: Int, min: Int, max: Int, formatter: DoubleFormatter, b: OptionEntry.() -> Unit = {}) =
    slider(c, formatter, b, step.coerceAtLeast(1) + .0, min + .0, max + .0) { it.toInt() }
fun doubleSliderOption(c: Configurable<Double>, step: Double, min: Double, max: Double, formatter: DoubleFormatter,
    b: OptionEntry.() -> Unit = {}) = slider(c, formatter, b, step, min, max) { it }

fun dropdownStringOption(c: Configurable<String>, values: () -> List<String>) = choice(c, values)
fun stringFieldOption(c: Configurable<String>) = Option(c, { it })
fun colorArgbOption(c: Configurable<ARGB>, b: OptionEntry.() -> Unit = {}) = Option(c, ::argbOf).apply(b)

class ListOptionScope(var valuesProvider: () -> List<String>) {
    var allowAnyValue = false
}

fun dropdownStringListOption(c: Configurable<List<String>>, suggestions: () -> List<String> = { listOf() },
    b: ListOptionScope.() -> Unit = {}) = ListOptionScope(suggestions).apply(b).run {
    GroupEntry(null).apply { add(Option(c, { t ->
        t.split(',').map { it.trim() }.filter { it != "" }.distinct().also { e ->
            val u = e - (if (allowAnyValue) e else valuesProvider()).toSet()
            require(u.isEmpty()) { "not among the suggestions: ${u.joinToString()}" }
        }
    }, extra = {
        valuesProvider().let { v ->
            "  suggestions (${v.size}${if (allowAnyValue) ", any value allowed" else ""}): ${v.joinToString(limit = 5).ifEmpty { "none" }}"
        }
    })) }
}

class ButtonWidget(val key: String) : ConfigEntry() {
    var text: Component? = null
    internal var onPress: (Screen) -> Unit = {}
    fun action(a: (Screen) -> Unit) { onPress = a }
    override fun lines() = listOf("button $key: ${text?.getString() ?: key}")
}

fun buttonOption(key: String, block: ButtonWidget.() -> Unit) = ButtonWidget(key).apply(block)

fun CategoryScope.label(text: Component) = +object : ConfigEntry() {
    override fun lines() = listOf(text.getString())
}
