/*
 * Implements PickupRenderer on a GuiGraphics, so drawing code written against that interface
 * becomes GuiGraphics calls. Each method forwards its arguments, converting a size or a color only
 * where the two signatures differ.
 */
package dev.midelix.loot_journal.versioned

import com.mojang.blaze3d.vertex.PoseStack
import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.loot_journal.client.renderer.PickupRenderer
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.PlayerFaceRenderer
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class GuiRenderer(val graphics: GuiGraphics) : PickupRenderer {

    /**
     * This is read from graphics on every access, so pushes and pops made through it affect that
     * GuiGraphics' own stack.
     */
    override val pose: PoseStack
        get() = graphics.pose()

    override fun fill(x: Int, y: Int, w: Int, h: Int, color: ARGB) {
        // fill takes two corners rather than a size, so x=10 with w=5 spans 10 to 15. The color is
        // passed as its decimal int.
        graphics.fill(x, y, x + w, y + h, color.decimal())
    }

    override fun blit(tex: ResourceLocation, x: Int, y: Int, u: Float, v: Float, w: Int, h: Int, wTex: Int, hTex: Int) {
        // The drawn area is w by h, taken from the texture starting at texel u, v.
        graphics.blit(tex, x, y, u, v, w, h, wTex, hTex)
    }

    override fun blit(
        tex: ResourceLocation, x: Int, y: Int, w: Int, h: Int,
        u: Float, v: Float, wReg: Int, hReg: Int, wTex: Int, hTex: Int
    ) {
        // w and h give the size on screen, while wReg and hReg give the texture region that is
        // stretched to fit it.
        graphics.blit(tex, x, y, w, h, u, v, wReg, hReg, wTex, hTex)
    }

    override fun renderString(text: Component, x: Int, y: Int, color: Int, dropShadow: Boolean) {
        graphics.drawString(Minecraft.getInstance().font, text, x, y, color, dropShadow)
    }

    override fun renderPlayerFace(player: AbstractClientPlayer, x: Int, y: Int, size: Int) {
        // The face is taken from the player's current skin.
        PlayerFaceRenderer.draw(graphics, player.skin, x, y, size)
    }

    override fun renderItem(stack: ItemStack, x: Int, y: Int) {
        // renderFakeItem draws the stack without any holding entity.
        graphics.renderFakeItem(stack, x, y)
    }
}
