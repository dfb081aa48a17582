/*
 * Wraps two ItemStack checks: equality of item and components, and whether a custom name component
 * is present.
 */
package dev.midelix.loot_journal.versioned

import net.minecraft.core.component.DataComponents
import net.minecraft.world.item.ItemStack
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
object ItemStackHelper {

    fun isSameItemSameData(first: ItemStack, second: ItemStack): Boolean {
        // Components are compared too, so two stacks of one item that differ only in damage are
        // not equal.
        return ItemStack.isSameItemSameComponents(first, second)
    }

    fun ItemStack.hasCustomName(): Boolean {
        return has(DataComponents.CUSTOM_NAME)
    }
}
