// Stand-in for Minecraft's GUI renderer: each draw is recorded as text, placed by the pose and
// coloured by the shader colour, on a 427 by 240 GUI.
package net.minecraft.client.gui

import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.DeltaTracker
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack
import kotlin.math.roundToInt

class GuiGraphics {
    private val pose = PoseStack()
    val draws = mutableListOf<String>()

    fun pose() = pose
    /**
     * Fixed here; Minecraft's GuiGraphics returns the window's GUI-scaled size.
     */
    fun guiWidth() = 427
    fun guiHeight() = 240

    fun fill(x1: Int, y1: Int, x2: Int, y2: Int, color: Int) =
        record("fill", x1, y1, x2 - x1, y2 - y1, color)

    fun blit(tex: ResourceLocation, x: Int, y: Int, u: Float, v: Float, w: Int, h: Int, wTex: Int, hTex: Int) =
        blit(tex, x, y, w, h, u, v, w, h, wTex, hTex)

    fun blit(tex: ResourceLocation, x: Int, y: Int, w: Int, h: Int, u: Float, v: Float, wReg: Int, hReg: Int, wTex: Int, hTex: Int) =
        record("blit $tex uv ${u.toInt()},${v.toInt()} region ${wReg}x$hReg of ${wTex}x$hTex", x, y, w, h, -1)

    fun drawString(font: Font, text: Component, x: Int, y: Int, color: Int, dropShadow: Boolean): Int {
        val rgb = text.style.color ?: (color and 0xFFFFFF)
        record("text \"${text.getString()}\"${if (dropShadow) " shadow" else ""}", x, y, font.width(text), font.lineHeight, 0xFF000000.toInt() or rgb)
        return x + font.width(text)
    }

    fun renderFakeItem(stack: ItemStack, x: Int, y: Int) = record("item ${stack.item}", x, y, 16, 16, -1)

    private fun record(what: String, x: Int, y: Int, w: Int, h: Int, color: Int) {
        val p = pose.last()
        val c = RenderSystem.shaderColor
        val argb = listOf(24 to 3, 16 to 0, 8 to 1, 0 to 2).map { (shift, i) -> ((color ushr shift and 0xFF) * c[i]).roundToInt() }
        draws += "%s at %.1f,%.1f size %.1fx%.1f color #%02X%02X%02X%02X".format(
            what, p.x + x * p.scaleX, p.y + y * p.scaleY, w * p.scaleX, h * p.scaleY, argb[0], argb[1], argb[2], argb[3])
    }
}

class Font {
    val lineHeight = 9

    /**
     * Every character counts as 6 pixels here; Minecraft's Font adds up each glyph's own width.
     */
    fun width(text: String) = text.length * 6
    fun width(text: Component) = width(text.getString())
    fun plainSubstrByWidth(text: String, maxWidth: Int) = text.take(maxWidth / 6)
}

class LayeredDraw {
    fun interface Layer {
        fun render(graphics: GuiGraphics, delta: DeltaTracker)
    }
}
