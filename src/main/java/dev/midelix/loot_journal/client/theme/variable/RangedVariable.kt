/*
 * Base for number variables, adding the min, max and step that ThemeVariable's codec reports as
 * the range list.
 */
package dev.midelix.loot_journal.client.theme.variable

import com.mojang.serialization.Codec

abstract class RangedVariable<T : Any>(
    key: String, displayName: String, description: String, defaultValue: T, valueCodec: Codec<T>,
    val min: T, val max: T, val step: T,
) : ThemeVariable<T>(key, displayName, description, defaultValue, valueCodec)
