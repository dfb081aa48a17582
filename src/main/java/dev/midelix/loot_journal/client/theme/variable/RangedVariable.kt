package dev.midelix.loot_journal.client.theme.variable

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import java.util.Optional

/**
 * A number variable shown as a slider from min to max in steps of step.
 */
abstract class RangedVariable<T : Any>(
    key: String, displayName: String, description: String, defaultValue: T, valueCodec: Codec<T>,
    val step: T, val min: T, val max: T,
) : ThemeVariable<T>(key, displayName, description, defaultValue, valueCodec) {

    companion object {

        fun <T : Any, V : RangedVariable<T>> codec(
            valueCodec: Codec<T>, step: T, min: T, max: T,
            create: (String, String, String, T, T, T, T) -> V,
        ): MapCodec<V> = RecordCodecBuilder.mapCodec { it.group(
            Codec.STRING.fieldOf("key").forGetter<V> { v -> v.key },
            Codec.STRING.optionalFieldOf("name").forGetter<V> { v -> Optional.of(v.displayName) },
            Codec.STRING.optionalFieldOf("description").forGetter<V> { v -> Optional.of(v.description) },
            valueCodec.fieldOf("default").forGetter<V> { v -> v.defaultValue },
            valueCodec.optionalFieldOf("step", step).forGetter<V> { v -> v.step },
            valueCodec.optionalFieldOf("min", min).forGetter<V> { v -> v.min },
            valueCodec.optionalFieldOf("max", max).forGetter<V> { v -> v.max },
        ).apply(it) { key, name, description, default, stepValue, minValue, maxValue ->
            create(key, name.orElse(Variable.defaultNameKey(key)), description.orElse(Variable.defaultDescriptionKey(key)),
                default, stepValue, minValue, maxValue)
        } }
    }
}
