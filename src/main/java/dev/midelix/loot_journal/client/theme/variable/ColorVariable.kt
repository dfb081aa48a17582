/*
 * A theme variable holding an ARGB colour, decoded through VarType.COLOR; its codec builds one
 * from key, name, description and default and drops any range list.
 */
package dev.midelix.loot_journal.client.theme.variable

import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.loot_journal.client.theme.style.vars.VarType

class ColorVariable(key: String, displayName: String, description: String, defaultValue: ARGB) :
    ThemeVariable<ARGB>(key, displayName, description, defaultValue, VarType.COLOR) {

    override fun codec() = CODEC

    companion object {
        val CODEC = codec(VarType.COLOR) { key, name, description, default, _ -> ColorVariable(key, name, description, default) }
    }
}
