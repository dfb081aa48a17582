/*
 * Matches an item pickup when the stack's item belongs to a given item tag, decoded from a "value"
 * field as a tag key in the item registry.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.core.registries.Registries
import net.minecraft.tags.TagKey
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

data class ItemTagCondition(
    val value: TagKey<Item>
) : ItemStackCondition {

    /**
     * Tag membership is looked up each time a stack is checked, not when the condition is decoded,
     * so the tag contents in force at match time decide the result.
     */
    override fun matches(stack: ItemStack): Boolean =
        stack.`is`(value)

    override fun codec(): MapCodec<ItemTagCondition> {
        return CODEC
    }

    companion object {

        val CODEC: MapCodec<ItemTagCondition> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                TagKey.codec(Registries.ITEM)
                    .fieldOf("value").forGetter(ItemTagCondition::value),
            ).apply(instance, ::ItemTagCondition)
        }
    }
}
