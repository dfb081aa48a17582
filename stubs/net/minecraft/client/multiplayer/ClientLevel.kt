// Stand-in for Minecraft's client level and packet listener. Mixins are not woven here, so
// ClientPacketListener calls the mod's hooks where its mixin injects, as the woven class would.
package net.minecraft.client.multiplayer

import com.mojang.authlib.GameProfile
import dev.midelix.loot_journal.hook.HookClientPacketListener
import net.minecraft.network.protocol.game.ClientboundTakeItemEntityPacket
import net.minecraft.sounds.SoundEvent
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.util.RandomSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.ExperienceOrb
import net.minecraft.world.entity.item.ItemEntity

class ClientLevel {
    val random = RandomSource.create()
    private val entities = linkedMapOf<Int, Entity>()
    val playedSounds = mutableListOf<String>()

    fun getEntity(id: Int) = entities[id]
    fun addEntity(entity: Entity) { entities[entity.id] = entity }
    fun removeEntity(id: Int) { entities.remove(id) }
    fun entities(): Collection<Entity> = entities.values

    fun playLocalSound(x: Double, y: Double, z: Double, sound: SoundEvent, source: SoundSource, volume: Float, pitch: Float, distanceDelay: Boolean) {
        // Records the sound as text instead of playing it; position, source and delay are ignored.
        playedSounds += "%s volume %.2f pitch %.2f".format(sound, volume, pitch)
    }
}

class PlayerInfo(val profile: GameProfile)

class ClientPacketListener(val level: ClientLevel) {
    val onlinePlayers = mutableListOf<PlayerInfo>()

    fun handleTakeItemEntity(packet: ClientboundTakeItemEntityPacket) {
        HookClientPacketListener.onHandleTakeItemEntity(level, packet)
        val entity = level.getEntity(packet.itemId) ?: return
        // Orbs reuse the item volume and pitch here; Minecraft plays them at 0.1 volume, pitch
        // near 0.9.
        val sound = if (entity is ExperienceOrb) SoundEvents.EXPERIENCE_ORB_PICKUP else SoundEvents.ITEM_PICKUP
        val pitch = (level.random.nextFloat() - level.random.nextFloat()) * 1.4f + 2.0f
        HookClientPacketListener.onPlayPickupSound(level, sound, 0.2f, pitch) { s, v, p ->
            level.playLocalSound(0.0, 0.0, 0.0, s, SoundSource.PLAYERS, v, p, false)
        }
        if (entity is ItemEntity) entity.item.shrink(packet.amount)
        if (entity !is ItemEntity || entity.item.isEmpty) level.removeEntity(packet.itemId)
    }
}
