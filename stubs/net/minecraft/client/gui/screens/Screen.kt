// Stand-in for Minecraft's Screen: a titled page that the client shows.
package net.minecraft.client.gui.screens

import net.minecraft.network.chat.Component

/**
 * This Screen holds only a title, while Minecraft's abstract Screen also lays out and renders
 * widgets.
 */
open class Screen(val title: Component)
