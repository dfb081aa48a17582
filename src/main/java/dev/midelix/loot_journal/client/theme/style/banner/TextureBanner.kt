/*
 * Draws one rectangle of a texture as a pickup banner, tinted, and flipped horizontally when the
 * context asks for it. The draw is placed so that the pivot point lands on the current origin. The
 * codec reads the texture size, region and pivot as grouped integer tuples, unpacks them into the
 * flat fields, and uses opaque white as the tint when none is given.
 */
package dev.midelix.loot_journal.client.theme.style.banner

import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.fragmentum.api.common.color.argbOf
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.vars.Var
import dev.midelix.loot_journal.client.theme.util.intTuple
import net.minecraft.resources.ResourceLocation

data class TextureBanner(
    val texture: ResourceLocation,
    val textureWidth: Int,
    val textureHeight: Int,
    val uOffset: Int,
    val vOffset: Int,
    val uWidth: Int,
    val vHeight: Int,
    val pivotX: Int,
    val pivotY: Int,
    val tint: Var<ARGB> = NO_TINT,
) : PickupBanner {

    /**
     * Worked example for the mirrored case: with uWidth 40 and pivotX 10, the draw starts at x =
     * -30. Sampling starts at uOffset + 40 with width -40, so the image is reversed and the pivot
     * sits 10 pixels from the right edge.
     */
    override fun render(context: PickupContext) {
        val x: Int
        val u: Int
        val w: Int
        // Mirrored banners sample the region right-to-left and are placed around the flipped pivot
        if (context.isMirrored) {
            x = -(uWidth - pivotX)
            u = uOffset + uWidth
            w = -uWidth
        } else {
            x = -pivotX
            u = uOffset
            w = uWidth
        }
        val y = -pivotY

        // The push and pop must stay paired around the blit, or the tint would carry over into
        // later drawing.
        context.pushModulate(tint.get())
        // The on-screen size is always the positive uWidth by vHeight. Only the source width w
        // carries the sign used for mirroring.
        context.renderer.blit(texture, x, y, uWidth, vHeight, u.toFloat(), vOffset.toFloat(), w, vHeight, textureWidth, textureHeight)
        context.popModulate()
    }

    override fun codec() = CODEC

    companion object {
        private val NO_TINT: Var<ARGB> = Var.DirectVar(argbOf("#FFFFFFFF"))
        /**
         * The region tuple is read in the order u, v, width, height, and the size tuple holds the
         * whole texture's dimensions.
         */
        val CODEC: MapCodec<TextureBanner> = RecordCodecBuilder.mapCodec { it.group(
            ResourceLocation.CODEC.fieldOf("texture").forGetter(TextureBanner::texture),
            intTuple(2).fieldOf("size").forGetter { listOf(it.textureWidth, it.textureHeight) },
            intTuple(4).fieldOf("region").forGetter { listOf(it.uOffset, it.vOffset, it.uWidth, it.vHeight) },
            intTuple(2).fieldOf("pivot").forGetter { listOf(it.pivotX, it.pivotY) },
            Var.COLOR.optionalFieldOf("tint", NO_TINT).forGetter(TextureBanner::tint),
        ).apply(it) { texture, size, region, pivot, tint ->
            TextureBanner(
                texture,
                size[0], size[1],
                region[0], region[1],
                region[2], region[3],
                pivot[0], pivot[1],
                tint)
        } }
    }
}
