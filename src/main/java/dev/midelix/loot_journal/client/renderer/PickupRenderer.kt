/*
 * Describes the drawing calls a pickup entry makes. PickupRenderUtil pushes and translates the
 * shared pose around each entry, and styles and layouts draw through this interface. Colours are
 * given as ARGB for fills and as a plain Int for text.
 */
package dev.midelix.loot_journal.client.renderer

import com.mojang.blaze3d.vertex.PoseStack
import dev.midelix.fragmentum.api.common.color.ARGB
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack

interface PickupRenderer {

    /**
     * PickupRenderUtil pushes, translates and pops this stack around each entry.
     */
    val pose: PoseStack

    fun fill(x: Int, y: Int, w: Int, h: Int, color: ARGB)

    fun blit(tex: ResourceLocation, x: Int, y: Int, u: Float, v: Float, w: Int, h: Int, wTex: Int, hTex: Int)

    /**
     * Unlike the overload above, the drawn size w,h and the source region wReg,hReg are given
     * separately.
     */
    fun blit(
        tex: ResourceLocation, x: Int, y: Int,
        w: Int, h: Int, u: Float, v: Float,
        wReg: Int, hReg: Int, wTex: Int, hTex: Int
    )

    /**
     * The default colour is white with no alpha byte, and no shadow is drawn.
     */
    fun renderString(text: Component, x: Int, y: Int, color: Int = 0xFFFFFF, dropShadow: Boolean = false)

    fun renderPlayerFace(player: AbstractClientPlayer, x: Int, y: Int, size: Int)

    fun renderItem(stack: ItemStack, x: Int, y: Int)

}
