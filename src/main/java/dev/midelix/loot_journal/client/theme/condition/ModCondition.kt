/*
 * Matches an item pickup when the stack's item is registered under a given namespace, taken as a
 * plain string from a "value" field.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.world.item.ItemStack

/**
 * The value must equal the namespace exactly, so "minecraft" matches vanilla items but "Minecraft"
 * matches nothing.
 */
data class ModCondition(
    val value: String
) : ItemStackCondition {

    // Matches items whose registry namespace equals the given mod id
    override fun matches(stack: ItemStack): Boolean =
        stack.item.builtInRegistryHolder().key().location().namespace == value

    override fun codec(): MapCodec<ModCondition> {
        return CODEC
    }

    companion object {

        val CODEC: MapCodec<ModCondition> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                Codec.STRING.fieldOf("value").forGetter(ModCondition::value),
            ).apply(instance, ::ModCondition)
        }
    }
}
