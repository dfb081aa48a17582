// Stand-in for Minecraft's PlayerFaceRenderer: draws the face region of a skin.
package net.minecraft.client.gui.components

import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.resources.PlayerSkin

/**
 * Only the face is drawn here; Minecraft's renderer also draws the hat layer over it.
 */
object PlayerFaceRenderer {
    fun draw(graphics: GuiGraphics, skin: PlayerSkin, x: Int, y: Int, size: Int) =
        graphics.blit(skin.texture(), x, y, size, size, 8f, 8f, 8, 8, 64, 64)
}
