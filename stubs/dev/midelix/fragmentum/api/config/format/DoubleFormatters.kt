// Stand-in for the fragmentum library's config value formatters: they turn a slider value into display text.
package dev.midelix.fragmentum.api.config.format

import net.minecraft.network.chat.Component
import kotlin.math.roundToInt

fun interface DoubleFormatter {
    fun format(value: Double): Component
}

object DoubleFormatters {
    val SECONDS = DoubleFormatter { Component.literal("${plain(it)} s") }
    val PERCENTAGE = DoubleFormatter { Component.literal("${(it * 100).roundToInt()}%") }
    val RAW = DoubleFormatter { Component.literal(plain(it)) }

    private fun plain(value: Double) = if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
}
