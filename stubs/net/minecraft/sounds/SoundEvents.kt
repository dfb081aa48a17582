// Stand-in for Minecraft's sound events: the few that the game stand-in registers.
package net.minecraft.sounds

import net.minecraft.core.Registry
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation

/**
 * Keeps only the location, with no range as Minecraft's SoundEvent has.
 */
class SoundEvent(val location: ResourceLocation) {
    override fun toString() = location.toString()

    companion object {
        fun createVariableRangeEvent(location: ResourceLocation) = SoundEvent(location)
    }
}

enum class SoundSource { PLAYERS }

object SoundEvents {
    val ITEM_PICKUP = register("entity.item.pickup")
    val EXPERIENCE_ORB_PICKUP = register("entity.experience_orb.pickup")
    val PLAYER_LEVELUP = register("entity.player.levelup")
    val NOTE_BLOCK_BELL = register("block.note_block.bell")

    private fun register(path: String): SoundEvent = ResourceLocation.parse(path).let {
        Registry.register(BuiltInRegistries.SOUND_EVENT, it, SoundEvent(it))
    }
}
