package dev.midelix.loot_journal.client.theme.variable

import com.mojang.serialization.Codec

class DoubleVariable(key: String, displayName: String, description: String, defaultValue: Double, step: Double, min: Double, max: Double) :
    RangedVariable<Double>(key, displayName, description, defaultValue, Codec.DOUBLE, step, min, max) {

    override fun codec() = variableSupplier

    companion object {
        val variableSupplier = codec(Codec.DOUBLE, 0.1, 0.0, 1.0, ::DoubleVariable)
    }
}
