// Stand-in for the fragmentum library's payload registration and delivery.
package dev.midelix.fragmentum.api.network

import io.netty.buffer.ByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Player

interface PacketPayload : CustomPacketPayload {
    fun info(): Info<*>
    override fun type() = info().type

    class Info<T : PacketPayload>(
        val payloadClass: Class<T>,
        val type: CustomPacketPayload.Type<T>,
        val codec: StreamCodec<ByteBuf, T>,
        val handler: (Player, T) -> Unit,
    ) {
        fun receive(player: Player, buf: ByteBuf) = handler(player, codec.decode(buf))
    }

    companion object {
        private val registered = mutableMapOf<ResourceLocation, Info<*>>()

        fun register(info: Info<*>) { registered[info.type.id] = info }

        fun receive(player: Player, channel: ResourceLocation, buf: ByteBuf) = registered.getValue(channel).receive(player, buf)
    }
}
