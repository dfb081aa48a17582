// Stand-in for Minecraft's ItemContainerContents: the stacks held inside a container item.
package net.minecraft.world.item.component

import net.minecraft.world.item.ItemStack

data class ItemContainerContents(private val items: List<ItemStack>) {
    fun nonEmptyItems(): Iterable<ItemStack> = items.filterNot { it.isEmpty }

    companion object {
        val EMPTY = ItemContainerContents(emptyList())
        fun fromItems(items: List<ItemStack>) = ItemContainerContents(items)
    }
}
