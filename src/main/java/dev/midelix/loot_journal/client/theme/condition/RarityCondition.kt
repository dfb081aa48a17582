/*
 * Matches an item pickup by the stack's rarity, compared with a string read from a "value" field.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.world.item.ItemStack

data class RarityCondition(
    val value: String
) : ItemStackCondition {

    /**
     * The rarity's enum constant name is compared ignoring case, so "epic" and "EPIC" both match
     * EPIC, while a name that is not a rarity never matches.
     */
    override fun matches(stack: ItemStack): Boolean =
        stack.rarity.name.equals(value, ignoreCase = true)

    override fun codec(): MapCodec<RarityCondition> {
        return CODEC
    }

    companion object {

        val CODEC: MapCodec<RarityCondition> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                Codec.STRING.fieldOf("value").forGetter(RarityCondition::value),
            ).apply(instance, ::RarityCondition)
        }
    }
}
