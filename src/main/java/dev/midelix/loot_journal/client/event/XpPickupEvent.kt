/*
 * Pickup event for experience. It has a fixed translated name, the orb texture as its icon and no
 * inventory total. Its amount grows when later XP pickups by the same player merge into it.
 */
package dev.midelix.loot_journal.client.event

import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.config.ClientConfig
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation

class XpPickupEvent(player: AbstractClientPlayer, amount: Int) : AbstractPickupEvent(player) {

    override val displayName: Component = Component.translatable("loot_journal.pickup.experience")
    override val supportsTotalCount = false
    override var count = amount
        private set
    /**
     * Always 0, because supportsTotalCount is false.
     */
    override val total = 0

    override fun renderIcon(context: PickupContext) {
        // Draws the 16 by 16 region at the origin of the 64 by 64 orb texture, centred on the
        // current origin.
        context.renderer.blit(ResourceLocation.withDefaultNamespace("textures/entity/experience_orb.png"), -8, -8, 0f, 0f, 16, 16, 64, 64)
    }

    override fun mergeWith(event: PickupEvent): Boolean {
        // Any MERGE_MODE except NONE lets XP events from the same player merge; the amounts are
        // simply added.
        if (event !is XpPickupEvent || event.player != player || ClientConfig.MERGE_MODE.get() == ClientConfig.MergeMode.NONE) return false
        count += event.count
        return true
    }
}
