/*
 * A condition that matches when every listed condition matches, so an empty list matches every
 * event.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.MapCodec
import dev.midelix.loot_journal.client.event.PickupEvent

data class AllOfCondition(val conditions: List<PickupCondition>) : PickupCondition {

    /**
     * all stops at the first failing condition, so conditions after it are not checked.
     */
    override fun matches(event: PickupEvent) = conditions.all { it.matches(event) }

    override fun codec() = CODEC

    companion object {

        val CODEC: MapCodec<AllOfCondition> =
            PickupCondition.CODEC.listOf().fieldOf("conditions").xmap(::AllOfCondition, AllOfCondition::conditions)
    }
}
