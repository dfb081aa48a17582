// Stand-in for the fragmentum library's BootstrapContext: registers values under a mod's namespace.
package dev.midelix.fragmentum.api.registry

import net.minecraft.core.Registry
import net.minecraft.resources.ResourceLocation

class BootstrapContext<T : Any>(private val registry: Registry<T>, private val namespace: String) {
    fun register(name: String, value: () -> T) {
        Registry.register(registry, ResourceLocation.fromNamespaceAndPath(namespace, name), value())
    }
}
