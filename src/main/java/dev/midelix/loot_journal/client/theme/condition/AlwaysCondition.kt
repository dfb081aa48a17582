/*
 * A condition that matches every event; its unit codec needs no fields, and Theme uses it when
 * "when" is left out.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.MapCodec
import dev.midelix.loot_journal.client.event.PickupEvent

object AlwaysCondition : PickupCondition {

    private val CODEC: MapCodec<AlwaysCondition> = MapCodec.unit(this)

    override fun matches(event: PickupEvent) = true

    override fun codec() = CODEC
}
