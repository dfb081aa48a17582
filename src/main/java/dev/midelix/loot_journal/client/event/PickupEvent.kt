/*
 * Declares the contract for a client-side pickup notification, which carries a name, a player and
 * counts, draws its own icon, can be combined with another event and takes a style.
 */
package dev.midelix.loot_journal.client.event

import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.PickupStyle
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.network.chat.Component

interface PickupEvent {

    val displayName: Component
    val player: AbstractClientPlayer

    val supportsTotalCount: Boolean
    val count: Int
    val total: Int

    fun renderIcon(context: PickupContext)
    fun mergeWith(event: PickupEvent): Boolean
    fun bindStyle(style: PickupStyle)
}
