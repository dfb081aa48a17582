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
    override val total = 0

    // The orb texture holds 16 frames of 16 pixels in a 64 by 64 sheet; the first one is drawn.
    override fun renderIcon(context: PickupContext) {
        context.renderer.blit(ORB_TEXTURE, -8, -8, 0f, 0f, 16, 16, 64, 64)
    }

    override fun mergeWith(event: PickupEvent): Boolean {
        if (event !is XpPickupEvent || event.player != player || ClientConfig.MERGE_MODE.get() == ClientConfig.MergeMode.NONE) return false
        count += event.count
        return true
    }

    companion object {
        private val ORB_TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/experience_orb.png")
    }
}
