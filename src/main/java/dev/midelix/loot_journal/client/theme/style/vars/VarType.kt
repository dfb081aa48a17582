/*
 * Describes one kind of theme value: how to parse a plain JSON literal, how to convert an already
 * resolved variable value to the type, and what to use when nothing else applies. BakedTheme.value
 * uses convert and fallback, and codec() lets style fields accept either a literal or a variable.
 */
package dev.midelix.loot_journal.client.theme.style.vars

import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.DynamicOps
import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.fragmentum.api.common.color.argbOf

/**
 * convert returns null for values of the wrong kind, and then BakedTheme moves on to its
 * fallbacks.
 */
class VarType<T>(private val literal: Codec<T>, val convert: (Any) -> T?, val fallback: T) {

    fun codec(): Codec<Var<T>> = VarCodec(this)

    fun <O : Any> read(ops: DynamicOps<O>, input: O): DataResult<T> = literal.parse(ops, input)

    companion object {
        val COLOR: Codec<ARGB> = Codec.STRING.comapFlatMap(
            { runCatching { DataResult.success(argbOf(it)) }.getOrElse { e -> DataResult.error { e.message } } },
            ARGB::toString)

        // Any Number is accepted, so a value of 2.7 read as INT gives 2.
        val INT = VarType(Codec.INT, { (it as? Number)?.toInt() }, 0)
        val FLOAT = VarType(Codec.FLOAT, { (it as? Number)?.toFloat() }, 0f)
        val BOOL = VarType(Codec.BOOL, { it as? Boolean }, false)
        val STRING = VarType(Codec.STRING, { it as? String }, "")
        val COLOR_ARGB = VarType(COLOR, { it as? ARGB }, argbOf("#FFFFFFFF"))
    }
}
