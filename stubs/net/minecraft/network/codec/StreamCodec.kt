// Stand-in for Minecraft's stream codecs, which write values to and read them from a netty ByteBuf.
package net.minecraft.network.codec

import io.netty.buffer.ByteBuf

interface StreamCodec<B, V> {
    fun decode(buf: B): V
    fun encode(buf: B, value: V)

    fun <O> map(to: (V) -> O, from: (O) -> V): StreamCodec<B, O> = object : StreamCodec<B, O> {
        override fun decode(buf: B) = to(this@StreamCodec.decode(buf))
        override fun encode(buf: B, value: O) = this@StreamCodec.encode(buf, from(value))
    }
}

/**
 * Only INT is defined here, among Minecraft's many codecs.
 */
object ByteBufCodecs {
    val INT = object : StreamCodec<ByteBuf, Int> {
        override fun decode(buf: ByteBuf) = buf.readInt()
        override fun encode(buf: ByteBuf, value: Int) { buf.writeInt(value) }
    }
}
