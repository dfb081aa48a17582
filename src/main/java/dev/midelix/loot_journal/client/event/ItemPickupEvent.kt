/*
 * Pickup event for an item stack. It supplies a name that can be cut to a width, the stack count,
 * the number of matching items in the player's inventory, and the item icon. It can also absorb
 * later pickups of the same item by the same player.
 */
package dev.midelix.loot_journal.client.event

import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.config.ClientConfig
import dev.midelix.loot_journal.versioned.ItemCounter
import dev.midelix.loot_journal.versioned.ItemStackHelper
import net.minecraft.client.Minecraft
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack

class ItemPickupEvent(player: AbstractClientPlayer, stack: ItemStack) : AbstractPickupEvent(player) {

    var stack = stack
        private set

    // A MAX_NAME_WIDTH of 0 means no limit; a longer name is cut to fit and ends in "...".
    override val displayName: Component
        get() {
            val name = stack.hoverName
            val font = Minecraft.getInstance().font
            val maxWidth = ClientConfig.MAX_NAME_WIDTH.get()
            if (maxWidth == 0 || font.width(name) <= maxWidth) return name
            // For example, with MAX_NAME_WIDTH 80 and "..." 9 pixels wide, the name is cut to its
            // longest prefix that fits in 71 pixels, and "..." is added after it.
            return Component.literal(font.plainSubstrByWidth(name.getString(), maxWidth - font.width("...")) + "...")
        }

    override val supportsTotalCount = true
    override val count get() = stack.count
    /**
     * Recomputed on every read, so it follows inventory changes after the pickup.
     */
    override val total get() = player.inventory.items.sumOf { ItemCounter.count(stack, it) }

    override fun renderIcon(context: PickupContext) {
        // Draws at -8,-8 so the 16-pixel icon is centred on the current origin.
        context.renderer.renderItem(stack, -8, -8)
    }

    override fun mergeWith(event: PickupEvent): Boolean {
        // Only item events from an equal player can merge. The match rule comes from MERGE_MODE,
        // and NONE never merges.
        if (event !is ItemPickupEvent || event.player != player) return false
        val same = when (ClientConfig.MERGE_MODE.get()) {
            ClientConfig.MergeMode.NONE -> false
            ClientConfig.MergeMode.ITEM -> ItemStack.isSameItem(stack, event.stack)
            ClientConfig.MergeMode.ITEM_AND_DATA -> ItemStackHelper.isSameItemSameData(stack, event.stack)
        }
        // The stack is replaced with a copy holding the summed count, for example 3 plus 5 gives
        // 8. The incoming event's stack is left as it is.
        if (same) stack = stack.copyWithCount(stack.count + event.stack.count)
        return same
    }
}
