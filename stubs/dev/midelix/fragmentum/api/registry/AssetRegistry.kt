// Stand-in for the fragmentum library's AssetRegistry: each reload decodes every registry's
// assets/<namespace>/<folder>/<path>.json files, skipping (and reporting) those that fail.
package dev.midelix.fragmentum.api.registry

import com.google.gson.JsonParser
import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.JsonOps
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.resources.ResourceManager

class AssetRegistry<T>(private val folder: String, private val codec: Codec<T>) {
    var entries: Set<Map.Entry<ResourceLocation, T>> = emptySet()
        private set

    private fun load(resources: ResourceManager) {
        entries = resources.listResources(folder) { it.path.endsWith(".json") }.mapNotNull { (file, resource) ->
            val id = ResourceLocation.fromNamespaceAndPath(file.namespace, file.path.removePrefix("$folder/").removeSuffix(".json"))
            val result = runCatching { resource.openAsReader().use(JsonParser::parseReader) }
                .fold({ codec.parse(JsonOps.INSTANCE, it) }, { DataResult.error { "${it.message}" } })
            result.error().ifPresent { System.err.println("Skipped asset $id ($file): ${it.message()}") }
            result.result().orElse(null)?.let { id to it }
        }.toMap().entries
    }

    class ReloadEvent {
        private val listeners = mutableListOf<() -> Unit>()
        fun register(listener: () -> Unit) { listeners += listener }
        internal fun fire() = listeners.forEach { it() }
    }

    companion object {
        val ON_RELOAD_END = ReloadEvent()
        private val registries = mutableListOf<AssetRegistry<*>>()

        fun register(registry: AssetRegistry<*>) { registries += registry }

        fun reload(resources: ResourceManager) {
            registries.forEach { it.load(resources) }
            ON_RELOAD_END.fire()
        }
    }
}
