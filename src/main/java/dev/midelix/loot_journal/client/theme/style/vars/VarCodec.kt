/*
 * Decodes a config value into a Var. A string starting with '$' becomes a theme reference by name;
 * anything else is read as a literal through the VarType.
 */
package dev.midelix.loot_journal.client.theme.style.vars

import com.mojang.datafixers.util.Pair
import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.DynamicOps

internal class VarCodec<A>(private val type: VarType<A>) : Codec<Var<A>> {

    override fun <T : Any> decode(ops: DynamicOps<T>, input: T): DataResult<Pair<Var<A>, T>> {
        val string = ops.getStringValue(input).result().orElse(null)
        // Requiring a length above one sends a bare "$" down the literal path. For example, "$
        // accent " yields the name "accent" after trimming.
        if (string != null && string.length > 1 && string.startsWith('$')) {
            val name = string.substring(1).trim()
            return DataResult.success(Pair.of(Var.ThemeVar(type, name), input))
        }

        val literal = type.read(ops, input)
        val failure = literal.error()
        // Only the error message is carried over, and any partial result is dropped.
        if (failure.isPresent) {
            val message = failure.get().message()
            return DataResult.error { message }
        }
        return DataResult.success(Pair.of(Var.DirectVar(literal.result().get()), input))
    }

    override fun <T : Any> encode(input: Var<A>, ops: DynamicOps<T>, prefix: T): DataResult<T>
    { throw UnsupportedOperationException() }
}
