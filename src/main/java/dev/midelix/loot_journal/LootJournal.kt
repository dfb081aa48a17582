package dev.midelix.loot_journal

import dev.midelix.fragmentum.api.network.PacketPayload
import dev.midelix.loot_journal.network.ClientboundItemPickedPayload
import dev.midelix.loot_journal.network.ClientboundXpPickedPayload
import net.minecraft.resources.ResourceLocation

object LootJournal {

    const val MOD_ID = "loot_journal"

    fun id(path: String): ResourceLocation = ResourceLocation.fromNamespaceAndPath(MOD_ID, path)

    // Runs on both sides, so the payloads are known wherever they are sent or received.
    fun onInitialize() {
        PacketPayload.register(ClientboundItemPickedPayload.INFO)
        PacketPayload.register(ClientboundXpPickedPayload.INFO)
    }
}
