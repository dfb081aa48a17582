/*
 * Base for a typed value that a theme declares under a key. resolve looks up the theme's override
 * for that key, parses it with the value codec, and falls back to the default when there is no
 * override or it fails to parse. configurable wraps the same lookup for a config screen: set
 * encodes the value into the theme's overrides, and save asks the theme to persist them. The
 * companion codec is shared by every subclass; it decodes the common fields and hands them to a
 * constructor.
 */
package dev.midelix.loot_journal.client.theme.variable

import com.mojang.serialization.Codec
import com.mojang.serialization.JsonOps
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.midelix.fragmentum.api.config.Configurable
import dev.midelix.loot_journal.client.theme.BakedTheme
import java.util.Optional

abstract class ThemeVariable<T : Any>(
    override val key: String,
    override val displayName: String,
    override val description: String,
    override val defaultValue: T,
    private val valueCodec: Codec<T>,
) : Variable<T> {

    override fun resolve(theme: BakedTheme): T =
        theme.overrides.get(key)?.let { valueCodec.parse(JsonOps.INSTANCE, it).result().orElse(null) } ?: defaultValue

    fun configurable(theme: BakedTheme): Configurable<T> = object : Configurable<T> {
        // This name is unique per theme and key, for example loot_journal:classic/name_color.
        override val name = "${theme.id}/$key"
        override val default = defaultValue
        override fun get() = resolve(theme)
        override fun set(value: T) {
            // getOrThrow runs before add, so a value that fails to encode throws and leaves the
            // overrides unchanged.
            theme.overrides.add(key, valueCodec.encodeStart(JsonOps.INSTANCE, value).getOrThrow())
        }
        override fun save() = theme.saveOverrides()
    }

    companion object {

        // "name" and "description" default to the keys Variable derives from "key"; "range" is
        // [min, max, step] and matters only to number variables.
        fun <T : Any, V : ThemeVariable<T>> codec(valueCodec: Codec<T>, create: (String, String, String, T, List<T>) -> V): MapCodec<V> =
            RecordCodecBuilder.mapCodec { it.group(
                Codec.STRING.fieldOf("key").forGetter<V> { v -> v.key },
                Codec.STRING.optionalFieldOf("name").forGetter<V> { v -> Optional.of(v.displayName) },
                Codec.STRING.optionalFieldOf("description").forGetter<V> { v -> Optional.of(v.description) },
                valueCodec.fieldOf("default").forGetter<V> { v -> v.defaultValue },
                valueCodec.listOf().optionalFieldOf("range", emptyList()).forGetter<V> { v ->
                    (v as? RangedVariable<T>)?.run { listOf(min, max, step) } ?: emptyList()
                },
            ).apply(it) { key, name, description, default, range ->
                create(key, name.orElse(Variable.defaultNameKey(key)), description.orElse(Variable.defaultDescriptionKey(key)), default, range)
            } }
    }
}
