// Stand-in for Minecraft's ResourceKey: a location within a registry.
package net.minecraft.resources

/**
 * Keys are not interned and have no equals, so two keys for one location differ, unlike
 * Minecraft's interned keys.
 */
class ResourceKey<T>(private val registry: ResourceLocation, private val location: ResourceLocation) {
    fun location() = location
    override fun toString() = "ResourceKey[$registry / $location]"

    companion object {
        fun <T> createRegistryKey(location: ResourceLocation) = ResourceKey<T>(ResourceLocation.parse("root"), location)
    }
}
