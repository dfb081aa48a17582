/*
 * A decimal theme variable with bounds and a step. Its codec takes min, max and step from the
 * range list by position and uses 0.0, 1.0 and 0.1 for missing ones, so a range of [0.5] gives
 * 0.5, 1.0 and 0.1.
 */
package dev.midelix.loot_journal.client.theme.variable

import com.mojang.serialization.Codec

class DoubleVariable(key: String, displayName: String, description: String, defaultValue: Double, min: Double, max: Double, step: Double) :
    RangedVariable<Double>(key, displayName, description, defaultValue, Codec.DOUBLE, min, max, step) {

    override fun codec() = CODEC

    companion object {
        val CODEC = codec(Codec.DOUBLE) { key, name, description, default, range ->
            DoubleVariable(key, name, description, default, range.getOrElse(0) { 0.0 }, range.getOrElse(1) { 1.0 }, range.getOrElse(2) { 0.1 })
        }
    }
}
