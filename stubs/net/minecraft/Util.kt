// Stand-in for Minecraft's Util and ChatFormatting. The clock moves only when the start advances it.
package net.minecraft

object Util {
    var clock = 0L

    @JvmStatic
    fun getMillis(): Long = clock
}

enum class ChatFormatting(val color: Int) { GRAY(0xAAAAAA) }
