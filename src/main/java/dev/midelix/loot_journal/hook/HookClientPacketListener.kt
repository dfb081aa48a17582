/*
 * Turns client pickup events into Loot Journal notifications and swaps the pickup sound.
 * onHandleTakeItemEntity looks up the player and the taken entity by the ids in the packet. It
 * then reports an item stack or an XP amount to LootJournalClientApi. onPlayPickupSound reads
 * ClientConfig on every call and gives the chosen sound to the caller's consumer instead of
 * returning it.
 */
package dev.midelix.loot_journal.hook

import dev.midelix.loot_journal.api.LootJournalClientApi
import dev.midelix.loot_journal.config.ClientConfig
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.network.protocol.game.ClientboundTakeItemEntityPacket
import net.minecraft.sounds.SoundEvent
import net.minecraft.sounds.SoundEvents
import net.minecraft.world.entity.ExperienceOrb
import net.minecraft.world.entity.item.ItemEntity
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
object HookClientPacketListener {

    fun onHandleTakeItemEntity(level: ClientLevel, packet: ClientboundTakeItemEntityPacket) {
        if (!ClientConfig.ENABLE_LOOT_JOURNAL.get()) return
        // If the player id is not loaded or is not a client player, nothing is recorded.
        val player = level.getEntity(packet.playerId) as? AbstractClientPlayer ?: return

        // An id missing from the level, or any other entity kind, matches neither branch and is
        // ignored.
        when (val source = level.getEntity(packet.itemId)) {
            is ItemEntity -> {
                // The packet amount is the count taken, so a 64-item entity with amount 3 is
                // reported as a stack of 3.
                val stack = source.item.copyWithCount(packet.amount)
                LootJournalClientApi.notifyItemPicked(player, stack)
            }
            is ExperienceOrb -> LootJournalClientApi.notifyXpPicked(player, source.value)
        }
    }

    fun onPlayPickupSound(
        level: ClientLevel, sound: SoundEvent, volume: Float, pitch: Float,
        consumer: SoundEventConsumer,
    ) {
        // Only the vanilla item pickup sound is replaced. Other sounds, or this option turned off,
        // pass through unchanged.
        if (ClientConfig.ENABLE_CUSTOM_SOUND.get() && sound == SoundEvents.ITEM_PICKUP) {
            val pickupSound = ClientConfig.Cache.PICKUP_SOUND
            val pickupVolume = ClientConfig.SOUND_VOLUME.get()
            // triangle spreads the pitch around the configured value: pitch 1.0 with variance 0.2
            // falls between 0.8 and 1.2, most often near 1.0.
            val pickupPitch = level.random.triangle(
                 ClientConfig.SOUND_PITCH.get(),
                 ClientConfig.SOUND_PITCH_VARIANCE.get(),
            )
            // Cache.PICKUP_SOUND must be set before this runs, or the !! throws.
            consumer.accept(pickupSound!!, pickupVolume.toFloat(), pickupPitch.toFloat())
        } else {
            consumer.accept(sound, volume, pitch)
        }
    }

    fun interface SoundEventConsumer {
        fun accept(sound: SoundEvent, volume: Float, pitch: Float)
    }
}
