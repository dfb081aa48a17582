/*
 * Provides the mod id, builds resource locations in that namespace, and at common start-up
 * registers the item and XP pickup payload types with PacketPayload.
 */
package dev.midelix.loot_journal

import dev.midelix.fragmentum.api.network.PacketPayload
import dev.midelix.loot_journal.network.ClientboundItemPickedPayload
import dev.midelix.loot_journal.network.ClientboundXpPickedPayload
import net.minecraft.resources.ResourceLocation

object LootJournal {

    const val MOD_ID = "loot_journal"

    /**
     * For example, id("themes") gives the location loot_journal:themes.
     */
    fun id(path: String): ResourceLocation = ResourceLocation.fromNamespaceAndPath(MOD_ID, path)

    fun onInitialize() {
        PacketPayload.register(ClientboundItemPickedPayload.INFO)
        PacketPayload.register(ClientboundXpPickedPayload.INFO)
    }
}
