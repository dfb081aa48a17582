/*
 * Decodes a list of exactly size elements. It runs the element codec's list form and then checks
 * the count. Encoding goes straight to the list codec without that check.
 */
package dev.midelix.loot_journal.client.theme.util

import com.mojang.datafixers.util.Pair
import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.DynamicOps

internal class TupleCodec<A>(
    element: Codec<A>, private val size: Int
) : Codec<List<A>> {

    /**
     * Built once per instance, since listOf() wraps the element codec.
     */
    private val delegate: Codec<List<A>> = element.listOf()

    override fun <T : Any> decode(
        ops: DynamicOps<T>, input: T,
    ): DataResult<Pair<List<A>, T>> {
        val decoded = delegate.decode(ops, input)
        val failure = decoded.error()
        if (failure.isPresent) {
            val message = failure.get().message()
            return DataResult.error { message }
        }
        val pair = decoded.result().get()
        val values = pair.first
        // With size 4, the input [1, 2, 3] fails with "Expected 4 values, got 3". Extra elements
        // fail the same way.
        if (values.size != size) {
            return DataResult.error { "Expected $size values, got ${values.size}" }
        }
        return DataResult.success(Pair.of(values, pair.second))
    }

    override fun <T : Any> encode(
        input: List<A>, ops: DynamicOps<T>, prefix: T,
    ): DataResult<T> {
        // No count check runs here, so the size rule is applied on decode only.
        return delegate.encode(input, ops, prefix)
    }

}
