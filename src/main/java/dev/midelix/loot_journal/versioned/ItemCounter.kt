/*
 * Counts how many items matching a target a stack holds. The stack's own count, when it is the
 * same item, is added to the counts of every stack inside its container contents.
 */
package dev.midelix.loot_journal.versioned

import net.minecraft.core.component.DataComponents
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.component.ItemContainerContents
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
object ItemCounter {

    fun count(target: ItemStack, stack: ItemStack): Int {
        return countSelf(target, stack) + countContainer(target, stack)
    }

    private fun countSelf(target: ItemStack, stack: ItemStack): Int {
        // Only the item type is compared, so stacks that differ in components still count.
        return if (ItemStack.isSameItem(target, stack)) stack.count else 0
    }

    // Counts recursively through nested containers
    private fun countContainer(target: ItemStack, stack: ItemStack): Int {
        val container = stack.get(DataComponents.CONTAINER) ?: return 0
        if (container == ItemContainerContents.EMPTY) return 0
        // Each contained stack goes back through count. For example, a box holding 4 targets plus
        // an inner box with 2 targets gives 6.
        return container.nonEmptyItems().sumOf { count(target, it) }
    }
}
