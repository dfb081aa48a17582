// Stand-in for Minecraft's registries: ids mapped to values in registration order, with item tags.
package net.minecraft.core

import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.tags.TagKey
import java.util.Optional
import java.util.stream.Stream

open class Registry<T : Any>(val key: ResourceKey<out Registry<T>>) : Iterable<T> {
    private val byId = linkedMapOf<ResourceLocation, T>()
    /**
     * Tags are filled directly here, not loaded from data packs.
     */
    val tags = linkedMapOf<TagKey<T>, MutableSet<ResourceLocation>>()

    val tagNames: Stream<TagKey<T>> get() = tags.keys.stream()

    /**
     * An unknown id gives null here, where Minecraft's item registry falls back to air.
     */
    fun get(id: ResourceLocation): T? = byId[id]
    fun getOptional(id: ResourceLocation): Optional<T> = Optional.ofNullable(byId[id])
    fun getKey(value: T): ResourceLocation? = byId.entries.firstOrNull { it.value === value }?.key
    fun keySet(): Set<ResourceLocation> = byId.keys
    fun isInTag(id: ResourceLocation?, tag: TagKey<T>) = tags[tag]?.contains(id) == true
    override fun iterator() = byId.values.iterator()

    fun byNameCodec(): Codec<T> = ResourceLocation.CODEC.flatXmap(
        { id -> byId[id]?.let { DataResult.success(it) } ?: DataResult.error { "Unknown registry key in ${key.location()}: $id" } },
        { value -> getKey(value)?.let { DataResult.success(it) } ?: DataResult.error { "Unknown registry element $value" } })

    companion object {
        fun <T : Any, V : T> register(registry: Registry<T>, id: ResourceLocation, value: V): V {
            check(registry.byId.putIfAbsent(id, value) == null) { "Duplicate registration $id" }
            return value
        }
    }
}
