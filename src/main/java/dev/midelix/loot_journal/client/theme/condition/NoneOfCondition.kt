/*
 * A condition that matches when no listed condition matches, so an empty list matches every event.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.MapCodec
import dev.midelix.loot_journal.client.event.PickupEvent

data class NoneOfCondition(val conditions: List<PickupCondition>) : PickupCondition {

    /**
     * none stops at the first match, so conditions after it are not checked.
     */
    override fun matches(event: PickupEvent) = conditions.none { it.matches(event) }

    override fun codec() = CODEC

    companion object {

        val CODEC: MapCodec<NoneOfCondition> =
            PickupCondition.CODEC.listOf().fieldOf("conditions").xmap(::NoneOfCondition, NoneOfCondition::conditions)
    }
}
