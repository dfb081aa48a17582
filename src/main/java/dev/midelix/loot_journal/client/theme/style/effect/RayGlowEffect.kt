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
import net.minecraft.Util
import kotlin.math.PI
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * A glow of rays behind the icon, tinted with color, size pixels wide, swelling and shrinking by a
 * tenth speed times a second.
 */
data class RayGlowEffect(val color: Var<ARGB>, val size: Int, val speed: Float) : IconEffect {

    override fun render(context: PickupContext) {
        if (!ClientConfig.RAY_GLOW_ENABLED.get()) return
        val drawn = (size * (1 + 0.1 * sin(Util.getMillis() / 1000.0 * speed * 2 * PI))).roundToInt()
        context.pushModulate(color.get())
        context.renderer.blit(TEXTURE, -drawn / 2, -drawn / 2, drawn, drawn, 0f, 0f, 32, 32, 32, 32)
        context.popModulate()
    }

    override fun codec() = CODEC

    companion object {
        private val TEXTURE = LootJournal.id("textures/gui/ray_glow.png")

        val EPIC = RayGlowEffect(Var.DirectVar(argbOf("#C0FF55FF")), 28, 0.5f)
        val XP = RayGlowEffect(Var.DirectVar(argbOf("#A080FF20")), 24, 1f)

        val CODEC: MapCodec<RayGlowEffect> = RecordCodecBuilder.mapCodec { it.group(
            Var.COLOR.fieldOf("color").forGetter(RayGlowEffect::color),
            Codec.INT.optionalFieldOf("size", 28).forGetter(RayGlowEffect::size),
            Codec.FLOAT.optionalFieldOf("speed", 0.5f).forGetter(RayGlowEffect::speed),
        ).apply(it, ::RayGlowEffect) }
    }
}
