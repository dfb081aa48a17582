/*
 * A condition with no fields that matches only item pickup events; experience pickups never match
 * it.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.MapCodec
import dev.midelix.loot_journal.client.event.ItemPickupEvent
import dev.midelix.loot_journal.client.event.PickupEvent

object IsItemCondition : PickupCondition {

    private val CODEC: MapCodec<IsItemCondition> = MapCodec.unit(this)

    override fun matches(event: PickupEvent) = event is ItemPickupEvent

    override fun codec() = CODEC
}
