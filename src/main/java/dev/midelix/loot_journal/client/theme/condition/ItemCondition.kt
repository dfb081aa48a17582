/*
 * Matches an item pickup when the picked-up stack is exactly one given item, read from its
 * registry id under a "value" field.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

data class ItemCondition(
    val value: Item
) : ItemStackCondition {

    /**
     * Only the item identity is compared, so the stack's count and components play no part in the
     * match.
     */
    override fun matches(stack: ItemStack): Boolean =
        stack.item == value

    override fun codec(): MapCodec<ItemCondition> {
        return CODEC
    }

    companion object {

        val CODEC: MapCodec<ItemCondition> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                BuiltInRegistries.ITEM.byNameCodec()
                    .fieldOf("value").forGetter(ItemCondition::value),
            ).apply(instance, ::ItemCondition)
        }
    }
}
