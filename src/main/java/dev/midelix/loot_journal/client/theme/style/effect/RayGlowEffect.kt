/*
 * Draws a tinted glow texture centred behind the pickup icon, when enabled in the config. Two
 * presets are built in, and a codec reads the effect from theme JSON.
 */
package dev.midelix.loot_journal.client.theme.style.effect

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.fragmentum.api.common.color.argbOf
import dev.midelix.loot_journal.LootJournal
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.vars.Var
import dev.midelix.loot_journal.config.ClientConfig

// A glow behind the icon, size pixels wide, tinted with color.
data class RayGlowEffect(val color: Var<ARGB>, val size: Int) : IconEffect {

    override fun render(context: PickupContext) {
        // The config switch turns the glow off for every theme without changing the themes.
        if (!ClientConfig.RAY_GLOW_ENABLED.get()) return
        // The tint is popped right after the blit, so it does not spread to the icon drawn next.
        context.pushModulate(color.get())
        // Stretches the full 32 by 32 texture to size. A size of 28 spans -14 to 14 around the
        // origin.
        context.renderer.blit(TEXTURE, -size / 2, -size / 2, size, size, 0f, 0f, 32, 32, 32, 32)
        context.popModulate()
    }

    override fun codec() = CODEC

    companion object {
        private val TEXTURE = LootJournal.id("textures/gui/ray_glow.png")

        /**
         * Built-in presets, with sizes 28 and 24.
         */
        val EPIC = RayGlowEffect(Var.DirectVar(argbOf("#C0FF55FF")), 28)
        val XP = RayGlowEffect(Var.DirectVar(argbOf("#A080FF20")), 24)

        /**
         * "color" is required, and "size" defaults to 28.
         */
        val CODEC: MapCodec<RayGlowEffect> = RecordCodecBuilder.mapCodec { it.group(
            Var.COLOR.fieldOf("color").forGetter(RayGlowEffect::color),
            Codec.INT.optionalFieldOf("size", 28).forGetter(RayGlowEffect::size),
        ).apply(it, ::RayGlowEffect) }
    }
}
