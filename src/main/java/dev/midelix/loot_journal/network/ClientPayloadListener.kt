/*
 * Forwards each received pickup payload to the client API, passing the picked stack or the xp
 * count along with the player.
 */
package dev.midelix.loot_journal.network

import dev.midelix.loot_journal.api.LootJournalClientApi
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.world.entity.player.Player

object ClientPayloadListener {

    fun handle(player: Player, payload: ClientboundItemPickedPayload) {
        // Players that are not AbstractClientPlayer instances are dropped, because the notify
        // calls accept only a client player.
        if (player !is AbstractClientPlayer) return
        LootJournalClientApi.notifyItemPicked(player, payload.stack)
    }

    fun handle(player: Player, payload: ClientboundXpPickedPayload) {
        if (player !is AbstractClientPlayer) return
        LootJournalClientApi.notifyXpPicked(player, payload.count)
    }
}
