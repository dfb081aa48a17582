/*
 * Builds codecs that dispatch on a type field naming a MapCodec held in a registry. When decoding,
 * the id is resolved leniently and the chosen MapCodec reads the remaining fields. When encoding,
 * each value supplies its MapCodec, whose registry key is written back as the type.
 */
package dev.midelix.loot_journal.versioned

import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.MapCodec
import dev.midelix.loot_journal.LootJournal
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceLocation
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
object CodecHelper {

    fun <T> dispatch(
        registry: Registry<MapCodec<out T>>,
        codec: (T) -> MapCodec<out T>,
        key: String = "type"
    ): Codec<T> {
        val typeCodec = lenientByNameCodec(registry)
        // The identity lambda returns the looked-up MapCodec as it is, so the type id alone
        // decides how the rest of the object is read. For example, type "minecraft:foo" decodes
        // with LootJournal.id("foo") when no minecraft:foo is registered.
        return typeCodec.dispatch(key, { codec(it) }, { it })
    }

    private fun <T> lenientByNameCodec(registry: Registry<MapCodec<out T>>): Codec<MapCodec<out T>> {
        // flatXmap lets either direction fail with a DataResult error rather than throw.
        return ResourceLocation.CODEC.flatXmap(
            { id -> lookupLenient(registry, id) },
            { type -> keyOf(registry, type) })
    }

    private fun <T> lookupLenient(
        registry: Registry<MapCodec<out T>>,
        id: ResourceLocation
    ): DataResult<MapCodec<out T>> {
        // Ids under the "minecraft" namespace fall back to this mod's namespace
        val value = registry.getOptional(id).orElse(null)
            ?: if (id.namespace == "minecraft") registry.getOptional(LootJournal.id(id.path)).orElse(null) else null
        // An id found by neither lookup becomes an error result, which the dispatch codec reports
        // as a decode failure.
        return if (value != null) {
            DataResult.success(value)
        } else {
            DataResult.error { "Unknown type '$id'" }
        }
    }

    private fun <T> keyOf(
        registry: Registry<MapCodec<out T>>,
        type: MapCodec<out T>
    ): DataResult<ResourceLocation> {
        // getKey gives null for a MapCodec that is not in the registry, so encoding such a value
        // fails.
        val key = registry.getKey(type)
        return if (key != null) {
            DataResult.success(key)
        } else {
            DataResult.error { "Unregistered type" }
        }
    }
}
