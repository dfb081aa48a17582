/*
 * A condition with no fields that never matches, so a style placed under it is never chosen.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.MapCodec
import dev.midelix.loot_journal.client.event.PickupEvent

object NeverCondition : PickupCondition {

    private val CODEC: MapCodec<NeverCondition> = MapCodec.unit(this)

    override fun matches(event: PickupEvent) = false

    override fun codec() = CODEC
}
