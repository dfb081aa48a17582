/*
 * Carries a picked-up xp count to the client. Its INFO pairs an id built by LootJournal.id with an
 * int codec and the matching ClientPayloadListener handler.
 */
package dev.midelix.loot_journal.network

import dev.midelix.fragmentum.api.network.PacketPayload
import dev.midelix.loot_journal.LootJournal
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.protocol.common.custom.CustomPacketPayload

data class ClientboundXpPickedPayload(val count: Int) : PacketPayload {

    override fun info() = INFO

    companion object {

        /**
         * ByteBufCodecs.INT writes a fixed four-byte int, so any count, including a negative one,
         * decodes unchanged.
         */
        internal val INFO = PacketPayload.Info(
            ClientboundXpPickedPayload::class.java,
            CustomPacketPayload.Type(LootJournal.id("xp_picked")),
            ByteBufCodecs.INT.map(::ClientboundXpPickedPayload, ClientboundXpPickedPayload::count),
            ClientPayloadListener::handle
        )
    }
}
