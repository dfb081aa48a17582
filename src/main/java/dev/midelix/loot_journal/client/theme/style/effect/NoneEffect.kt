/*
 * An icon effect that draws nothing, used when a style leaves "effect" out or names the "none"
 * type.
 */
package dev.midelix.loot_journal.client.theme.style.effect

import com.mojang.serialization.MapCodec
import dev.midelix.loot_journal.client.renderer.PickupContext

object NoneEffect : IconEffect {

    private val CODEC: MapCodec<NoneEffect> = MapCodec.unit(this)

    override fun render(context: PickupContext) {}

    override fun codec() = CODEC
}
