/*
 * Models a style value that is either fixed when parsed or looked up by type and name in a theme,
 * so callers read it through get() without knowing which.
 */
package dev.midelix.loot_journal.client.theme.style.vars

import com.mojang.serialization.Codec

import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.loot_journal.client.registry.ThemeRegistry
import dev.midelix.loot_journal.client.theme.BakedTheme

sealed interface Var<T> {

    data class DirectVar<T>(val value: T) : Var<T> {
        override fun get() = value
    }

    data class ThemeVar<T>(
        val type: VarType<T>,
        val name: String,
        val fallback: T? = null,
        val silent: Boolean = false
    ) : Var<T> {
        /**
         * Reads ThemeRegistry.activeTheme on every call instead of keeping a theme, so the value
         * follows whichever theme is active at that moment.
         */
        override fun get() = get(ThemeRegistry.activeTheme)
        override fun get(theme: BakedTheme): T = theme.value(type, name, fallback, silent)
    }

    fun get(): T
    /**
     * The default ignores the theme, which is how DirectVar returns its own value for any theme.
     */
    fun get(theme: BakedTheme): T = get()

    /**
     * Ready-made codecs, one per VarType, for style fields that accept a Var.
     */
    companion object {
        val INT: Codec<Var<Int>> = VarType.INT.codec()
        val FLOAT: Codec<Var<Float>> = VarType.FLOAT.codec()
        val BOOL: Codec<Var<Boolean>> = VarType.BOOL.codec()
        val STRING: Codec<Var<String>> = VarType.STRING.codec()
        val COLOR: Codec<Var<ARGB>> = VarType.COLOR_ARGB.codec()
    }
}
