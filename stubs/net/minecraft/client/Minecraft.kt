// Stand-in for Minecraft's client, filled in by the game stand-in's Main.
package net.minecraft.client

import net.minecraft.client.gui.Font
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.multiplayer.ClientPacketListener
import net.minecraft.client.player.LocalPlayer
import java.io.File

class Minecraft {
    val font = Font()
    var gameDirectory = File("run")
    var player: LocalPlayer? = null
    var level: ClientLevel? = null
    var connection: ClientPacketListener? = null
    var screen: Screen? = null
        private set

    /**
     * Only stores it; Minecraft also removes the old screen and initialises the new one.
     */
    fun setScreen(screen: Screen?) { this.screen = screen }

    companion object {
        private val instance = Minecraft()

        @JvmStatic
        fun getInstance() = instance
    }
}

interface DeltaTracker {
    companion object {
        @JvmField
        val ONE = object : DeltaTracker {}
    }
}
