// Stand-in for the fragmentum library's config value formatters: they turn a slider value into display text.
package dev.midelix.fragmentum.api.config.format

import net.minecraft.network.chat.Component

fun interface DoubleFormatter { fun format(value: Double): Component }

object DoubleFormatters {
    val SECONDS = f { "${plain(it)} s" }
    val PERCENTAGE = f { "${Math.round(it * 100)}%" }
    val RAW = f(::plain)
    private fun f(t: (Double) -> String) = DoubleFormatter { Component.literal(t(it)) }
    private fun plain(v: Double) = if (v % 1 == 0.0) "${v.toLong()}" else "$v"
}
