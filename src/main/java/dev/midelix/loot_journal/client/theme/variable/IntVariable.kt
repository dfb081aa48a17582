package dev.midelix.loot_journal.client.theme.variable

import com.mojang.serialization.Codec

class IntVariable(key: String, displayName: String, description: String, defaultValue: Int, step: Int, min: Int, max: Int) :
    RangedVariable<Int>(key, displayName, description, defaultValue, Codec.INT, step, min, max) {

    override fun codec() = variableSupplier

    companion object {
        val variableSupplier = codec(Codec.INT, 1, 0, 100, ::IntVariable)
    }
}
