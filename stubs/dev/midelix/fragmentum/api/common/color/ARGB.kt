// Stand-in for the fragmentum library's colours: ARGB and RGB values and "#AARRGGBB"/"#RRGGBB" parsing.
package dev.midelix.fragmentum.api.common.color

data class ARGB(val alpha: Int, val red: Int, val green: Int, val blue: Int) {
    fun decimal() = (alpha shl 24) or (red shl 16) or (green shl 8) or blue
    fun toRGB() = RGB(red, green, blue)
    override fun toString() = "#%08X".format(decimal())
}

data class RGB(val red: Int, val green: Int, val blue: Int) {
    fun decimal() = (red shl 16) or (green shl 8) or blue
}

fun argbOf(hex: String): ARGB {
    require(hex.startsWith('#') && (hex.length == 7 || hex.length == 9)) { "Not a colour: '$hex', expected #RRGGBB or #AARRGGBB" }
    val value = hex.substring(1).toLong(16).toInt() or (if (hex.length == 7) 0xFF000000.toInt() else 0)
    return ARGB(value ushr 24, value shr 16 and 0xFF, value shr 8 and 0xFF, value and 0xFF)
}
