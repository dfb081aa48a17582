/*
 * A condition that matches when at least one listed condition matches, so an empty list matches no
 * event.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.MapCodec
import dev.midelix.loot_journal.client.event.PickupEvent

data class AnyOfCondition(val conditions: List<PickupCondition>) : PickupCondition {

    /**
     * any stops at the first match, so conditions after it are not checked.
     */
    override fun matches(event: PickupEvent) = conditions.any { it.matches(event) }

    override fun codec() = CODEC

    companion object {

        val CODEC: MapCodec<AnyOfCondition> =
            PickupCondition.CODEC.listOf().fieldOf("conditions").xmap(::AnyOfCondition, AnyOfCondition::conditions)
    }
}
