/*
 * A condition with no fields that matches only experience pickup events; item pickups never match
 * it.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.MapCodec
import dev.midelix.loot_journal.client.event.XpPickupEvent
import dev.midelix.loot_journal.client.event.PickupEvent

object IsXpCondition : PickupCondition {

    private val CODEC: MapCodec<IsXpCondition> = MapCodec.unit(this)

    override fun matches(event: PickupEvent) = event is XpPickupEvent

    override fun codec() = CODEC
}
