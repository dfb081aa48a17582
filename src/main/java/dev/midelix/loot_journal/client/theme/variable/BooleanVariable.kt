/*
 * A theme variable holding a flag; its codec reads the shared fields with Codec.BOOL for the
 * default and ignores any range list.
 */
package dev.midelix.loot_journal.client.theme.variable

import com.mojang.serialization.Codec

class BooleanVariable(key: String, displayName: String, description: String, defaultValue: Boolean) :
    ThemeVariable<Boolean>(key, displayName, description, defaultValue, Codec.BOOL) {

    override fun codec() = CODEC

    companion object {
        val CODEC = codec(Codec.BOOL) { key, name, description, default, _ -> BooleanVariable(key, name, description, default) }
    }
}
