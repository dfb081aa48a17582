/*
 * Carries a single picked-up ItemStack to the client. Its INFO ties together the payload class, a
 * type id built by LootJournal.id, a codec and the matching ClientPayloadListener handler.
 */
package dev.midelix.loot_journal.network

import dev.midelix.fragmentum.api.network.PacketPayload
import dev.midelix.loot_journal.LootJournal
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.world.item.ItemStack

data class ClientboundItemPickedPayload(val stack: ItemStack) : PacketPayload {

    override fun info() = INFO

    companion object {

        /**
         * The stream codec writes only the stack and rebuilds the payload through the constructor
         * when it reads.
         */
        internal val INFO = PacketPayload.Info(
            ClientboundItemPickedPayload::class.java,
            CustomPacketPayload.Type(LootJournal.id("item_picked")),
            ItemStack.STREAM_CODEC.map(::ClientboundItemPickedPayload, ClientboundItemPickedPayload::stack),
            ClientPayloadListener::handle
        )
    }
}
