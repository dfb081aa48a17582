/*
 * A whole-number theme variable with bounds and a step. Its codec takes min, max and step from the
 * range list by position and defaults to 0, 100 and 1, so a range of [10, 50] gives 10, 50 and 1.
 */
package dev.midelix.loot_journal.client.theme.variable

import com.mojang.serialization.Codec

class IntVariable(key: String, displayName: String, description: String, defaultValue: Int, min: Int, max: Int, step: Int) :
    RangedVariable<Int>(key, displayName, description, defaultValue, Codec.INT, min, max, step) {

    override fun codec() = CODEC

    companion object {
        val CODEC = codec(Codec.INT) { key, name, description, default, range ->
            IntVariable(key, name, description, default, range.getOrElse(0) { 0 }, range.getOrElse(1) { 100 }, range.getOrElse(2) { 1 })
        }
    }
}
