// Stand-in for Minecraft's Item, ItemStack and Rarity. An item's name is made from its id.
package net.minecraft.world.item

import io.netty.buffer.ByteBuf
import net.minecraft.core.component.DataComponentType
import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.network.chat.Component
import net.minecraft.network.codec.StreamCodec
import net.minecraft.resources.ResourceKey
import net.minecraft.tags.TagKey

enum class Rarity { COMMON, UNCOMMON, RARE, EPIC }

class Item(val rarity: Rarity = Rarity.COMMON) {
    class Reference<T>(private val key: ResourceKey<T>) {
        fun key() = key
    }

    fun builtInRegistryHolder() = Reference(ResourceKey<Item>(Registries.ITEM.location(), BuiltInRegistries.ITEM.getKey(this)!!))

    val description: Component
        get() = Component.literal(BuiltInRegistries.ITEM.getKey(this)!!.path.split('_')
            .joinToString(" ") { it.replaceFirstChar(Char::uppercase) })

    override fun toString() = BuiltInRegistries.ITEM.getKey(this).toString()
}

class ItemStack(val item: Item, var count: Int) {
    private val components = mutableMapOf<DataComponentType<*>, Any>()

    /**
     * Empty means a count at or below zero only; Minecraft also treats air as empty.
     */
    val isEmpty get() = count <= 0
    val rarity get() = item.rarity
    val hoverName: Component get() = get(DataComponents.CUSTOM_NAME) ?: item.description

    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: DataComponentType<T>): T? = components[type] as T?
    fun has(type: DataComponentType<*>) = type in components
    fun <T : Any> set(type: DataComponentType<T>, value: T) { components[type] = value }
    fun `is`(tag: TagKey<Item>) = BuiltInRegistries.ITEM.isInTag(BuiltInRegistries.ITEM.getKey(item), tag)
    fun copyWithCount(newCount: Int) = ItemStack(item, newCount).also { it.components += components }
    fun shrink(amount: Int) { count -= amount }

    override fun toString() = "$count $item"

    companion object {
        fun isSameItem(first: ItemStack, second: ItemStack) = first.item === second.item
        fun isSameItemSameComponents(first: ItemStack, second: ItemStack) =
            isSameItem(first, second) && first.components == second.components

        val STREAM_CODEC = object : StreamCodec<ByteBuf, ItemStack> {
            // Writes the item's registration index, then the count, as plain ints; Minecraft
            // writes a VarInt count first, then the item id and component changes.
            override fun decode(buf: ByteBuf) = ItemStack(BuiltInRegistries.ITEM.elementAt(buf.readInt()), buf.readInt())

            override fun encode(buf: ByteBuf, value: ItemStack) {
                buf.writeInt(BuiltInRegistries.ITEM.indexOf(value.item))
                buf.writeInt(value.count)
            }
        }
    }
}
