// Stand-in for Minecraft's built-in registries and their keys.
package net.minecraft.core.registries

import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.sounds.SoundEvent
import net.minecraft.world.item.Item

/**
 * Only the item and sound registries exist here.
 */
object Registries {
    val ITEM = ResourceKey.createRegistryKey<Registry<Item>>(ResourceLocation.parse("item"))
    val SOUND_EVENT = ResourceKey.createRegistryKey<Registry<SoundEvent>>(ResourceLocation.parse("sound_event"))
}

object BuiltInRegistries {
    val ITEM = Registry(Registries.ITEM)
    val SOUND_EVENT = Registry(Registries.SOUND_EVENT)
}
