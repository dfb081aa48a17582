/*
 * Gates client-side pickup notices against the config and hands the ones that pass to
 * PickupOverlay as item or XP events. Item pickups go through both the player check in isShown and
 * the item filters. XP pickups go through the player check only.
 */
package dev.midelix.loot_journal.api

import dev.midelix.fragmentum.api.config.Configurable
import dev.midelix.loot_journal.client.event.ItemPickupEvent
import dev.midelix.loot_journal.client.event.XpPickupEvent
import dev.midelix.loot_journal.client.renderer.PickupOverlay
import dev.midelix.loot_journal.config.ClientConfig
import net.minecraft.client.Minecraft
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Rarity

object LootJournalClientApi {

    /**
     * Compares by reference, so only the exact client player instance counts as local.
     */
    fun isLocalPlayer(player: Player): Boolean = player === Minecraft.getInstance().player

    fun notifyItemPicked(player: AbstractClientPlayer, stack: ItemStack) {
        if (!isShown(player, ClientConfig.SHOW_ITEM_PICKUPS, ClientConfig.TRACK_ITEM_PICKUPS)) return
        if (ClientConfig.ENABLE_FILTERING.get() && !passesFilters(player, stack)) return
        PickupOverlay.add(ItemPickupEvent(player, stack))
    }

    fun notifyXpPicked(player: AbstractClientPlayer, amount: Int) {
        // XP skips the item filter lists and rarity hiding; only the master switch and the player
        // rules apply.
        if (!isShown(player, ClientConfig.SHOW_XP_PICKUPS, ClientConfig.TRACK_XP_PICKUPS)) return
        PickupOverlay.add(XpPickupEvent(player, amount))
    }

    /**
     * The master switch ENABLE_LOOT_JOURNAL overrides everything. The local player follows the
     * show setting. Other players need the track setting and, when player filtering is on, their
     * profile name must be in PLAYER_WHITELIST.
     */
    private fun isShown(player: AbstractClientPlayer, show: Configurable<Boolean>, track: Configurable<Boolean>): Boolean {
        if (!ClientConfig.ENABLE_LOOT_JOURNAL.get()) return false
        if (isLocalPlayer(player)) return show.get()
        return track.get() && (!ClientConfig.ENABLE_PLAYER_FILTERING.get() || player.gameProfile.name in ClientConfig.PLAYER_WHITELIST.get())
    }

    // Item id, then tag, then mod id lists, each whitelist first; the first match decides.
    private fun passesFilters(player: AbstractClientPlayer, stack: ItemStack): Boolean {
        val id = BuiltInRegistries.ITEM.getKey(stack.item)!!
        // Collects the ids of every registered item tag that contains the stack, as strings, so
        // they can be compared with the tag lists.
        val tags = BuiltInRegistries.ITEM.tagNames.filter(stack::`is`).map { it.location().toString() }.toList()
        val levels = listOf(
            listOf(id.toString()) to (ClientConfig.ITEM_ID_WHITELIST to ClientConfig.ITEM_ID_BLACKLIST),
            tags to (ClientConfig.ITEM_TAG_WHITELIST to ClientConfig.ITEM_TAG_BLACKLIST),
            listOf(id.namespace) to (ClientConfig.MOD_ID_WHITELIST to ClientConfig.MOD_ID_BLACKLIST),
        )
        // For example, an item whose id is whitelisted is shown even if its mod id is blacklisted,
        // because the id level is checked first and returns at once.
        for ((keys, lists) in levels) {
            if (lists.first.get().any(keys::contains)) return true
            if (lists.second.get().any(keys::contains)) return false
        }
        // Reached only when no list matched. Common-rarity items can then be hidden, with separate
        // settings for the local player and for others, before DEFAULT_FILTER_RULE decides.
        val hideCommon = if (isLocalPlayer(player)) ClientConfig.HIDE_YOUR_COMMON_ITEMS else ClientConfig.HIDE_OTHER_COMMON_ITEMS
        if (stack.rarity == Rarity.COMMON && hideCommon.get()) return false
        return ClientConfig.DEFAULT_FILTER_RULE.get() == ClientConfig.FilterRule.SHOW
    }
}
