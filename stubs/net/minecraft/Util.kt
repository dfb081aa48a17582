// Stand-in for Minecraft's Util and ChatFormatting. The clock is the game stand-in's: it moves only
// when the start advances it, so a typed session gives the same frames every time.
package net.minecraft

object Util {
    var clock = 0L

    @JvmStatic
    fun getMillis(): Long = clock
}

enum class ChatFormatting(val color: Int) { WHITE(0xFFFFFF), GRAY(0xAAAAAA), YELLOW(0xFFFF55), AQUA(0x55FFFF), LIGHT_PURPLE(0xFF55FF) }
