// Stand-in for the fragmentum library's config screen DSL: option, label and button builders.
package dev.midelix.fragmentum.api.config.dsl.widget

import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.fragmentum.api.common.color.argbOf
import dev.midelix.fragmentum.api.config.Configurable
import dev.midelix.fragmentum.api.config.dsl.CategoryScope
import dev.midelix.fragmentum.api.config.dsl.ConfigEntry
import dev.midelix.fragmentum.api.config.dsl.GroupEntry
import dev.midelix.fragmentum.api.config.dsl.OptionEntry
import dev.midelix.fragmentum.api.config.dsl.OptionScope
import dev.midelix.fragmentum.api.config.dsl.ValueOption
import dev.midelix.fragmentum.api.config.format.DoubleFormatter
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import java.math.BigDecimal
import kotlin.math.roundToLong

fun checkBoxOption(configurable: Configurable<Boolean>, block: OptionScope.() -> Unit = {}): OptionEntry =
    ValueOption(configurable, { requireNotNull(it.lowercase().toBooleanStrictOrNull()) { "'$it' is not true or false" } },
        OptionScope().apply(block).name)

fun <E : Enum<E>> enumCycleOption(configurable: Configurable<E>): OptionEntry {
    val constants = configurable.default.declaringJavaClass.enumConstants.toList()
    return ValueOption(configurable, { text ->
        requireNotNull(constants.find { it.name.equals(text, ignoreCase = true) }) { "'$text' is not one of ${constants.joinToString()}" }
    })
}

fun intSliderOption(
    configurable: Configurable<Int>, step: Int, min: Int, max: Int, formatter: DoubleFormatter,
    block: OptionScope.() -> Unit = {},
): OptionEntry = ValueOption(configurable, { text ->
    val steps = ((number(text) - min) / step.coerceAtLeast(1)).roundToLong()
    (min + steps * step.coerceAtLeast(1)).coerceIn(min.toLong(), max.toLong()).toInt()
}, OptionScope().apply(block).name, detail = { formatter.format(it.toDouble()).getString() })

fun doubleSliderOption(
    configurable: Configurable<Double>, step: Double, min: Double, max: Double, formatter: DoubleFormatter,
    block: OptionScope.() -> Unit = {},
): OptionEntry = ValueOption(configurable, { text ->
    val value = number(text)
    val snapped = if (step <= 0) value else (BigDecimal.valueOf(min) +
        BigDecimal.valueOf(step) * BigDecimal.valueOf(((value - min) / step).roundToLong())).toDouble()
    snapped.coerceIn(min, max)
}, OptionScope().apply(block).name, detail = { formatter.format(it).getString() })

private fun number(text: String) =
    requireNotNull(text.toDoubleOrNull()?.takeIf { it.isFinite() }) { "'$text' is not a number" }

fun dropdownStringOption(configurable: Configurable<String>, valuesProvider: () -> List<String>): OptionEntry =
    ValueOption(configurable, { text ->
        val values = valuesProvider()
        requireNotNull(values.find { it == text } ?: values.find { it.equals(text, ignoreCase = true) }) {
            "'$text' is not one of ${values.joinToString()}"
        }
    })

fun stringFieldOption(configurable: Configurable<String>): OptionEntry = ValueOption(configurable, { it })

fun colorArgbOption(configurable: Configurable<ARGB>, block: OptionScope.() -> Unit = {}): OptionEntry =
    ValueOption(configurable, ::argbOf, OptionScope().apply(block).name)

class ListOptionScope internal constructor(var valuesProvider: () -> List<String>) {
    var allowAnyValue = false
}

fun dropdownStringListOption(
    configurable: Configurable<List<String>>,
    suggestions: () -> List<String> = { emptyList() },
    block: ListOptionScope.() -> Unit = {},
): GroupEntry {
    val scope = ListOptionScope(suggestions).apply(block)
    val option = ValueOption(configurable, { text ->
        val entries = text.split(',').map(String::trim).filter(String::isNotEmpty).distinct()
        if (!scope.allowAnyValue) {
            val known = scope.valuesProvider().toSet()
            val unknown = entries.filter { it !in known }
            require(unknown.isEmpty()) { "not among the suggestions: ${unknown.joinToString()}" }
        }
        entries
    }, show = { "[${it.joinToString(", ")}]" }, extraLine = {
        val values = scope.valuesProvider()
        "  suggestions (${values.size}${if (scope.allowAnyValue) ", any value allowed" else ""}): " +
            values.take(5).joinToString(", ").ifEmpty { "none" } + if (values.size > 5) ", ..." else ""
    })
    return GroupEntry(null).apply { add(option) }
}

class ButtonScope internal constructor() {
    var text: Component? = null
    internal var onPress: (Screen) -> Unit = {}

    fun action(block: (Screen) -> Unit) {
        onPress = block
    }
}

class ButtonWidget internal constructor(private val key: String, private val scope: ButtonScope) : ConfigEntry() {
    override val buttonKey get() = key
    override fun press(screen: Screen) = scope.onPress(screen)
    override fun lines() = listOf("button $key: ${scope.text?.getString() ?: key}")
}

fun buttonOption(key: String, block: ButtonScope.() -> Unit): ButtonWidget = ButtonWidget(key, ButtonScope().apply(block))

private class LabelEntry(private val text: Component) : ConfigEntry() {
    override fun lines() = listOf(text.getString())
}

fun CategoryScope.label(text: Component) {
    +LabelEntry(text)
}
