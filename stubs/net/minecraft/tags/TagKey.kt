// Stand-in for Minecraft's TagKey: a named tag of a registry.
package net.minecraft.tags

import com.mojang.serialization.Codec
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation

data class TagKey<T : Any>(val registry: ResourceKey<out Registry<T>>, private val location: ResourceLocation) {
    fun location() = location

    companion object {
        /**
         * Each call builds a fresh key here, unlike Minecraft, which interns tag keys so equal
         * ones share one instance.
         */
        fun <T : Any> create(registry: ResourceKey<out Registry<T>>, location: ResourceLocation) = TagKey(registry, location)
        fun <T : Any> codec(registry: ResourceKey<out Registry<T>>): Codec<TagKey<T>> =
            ResourceLocation.CODEC.xmap({ create(registry, it) }, { it.location })
    }
}
