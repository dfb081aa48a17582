/*
 * Turns stack-based checks into pickup checks: only item pickups reach the stack check, so any
 * other event kind never matches.
 */
package dev.midelix.loot_journal.client.theme.condition

import dev.midelix.loot_journal.client.event.ItemPickupEvent
import dev.midelix.loot_journal.client.event.PickupEvent
import net.minecraft.world.item.ItemStack

interface ItemStackCondition : PickupCondition {

    fun matches(stack: ItemStack): Boolean

    override fun matches(event: PickupEvent): Boolean {
        return event is ItemPickupEvent && matches(event.stack)
    }
}
