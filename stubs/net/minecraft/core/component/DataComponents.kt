// Stand-in for Minecraft's data components: typed values that an item stack may carry.
package net.minecraft.core.component

import net.minecraft.network.chat.Component
import net.minecraft.world.item.component.ItemContainerContents

class DataComponentType<T>(val name: String) {
    override fun toString() = name
}

/**
 * Only two component types exist here, with no codecs.
 */
object DataComponents {
    val CUSTOM_NAME = DataComponentType<Component>("custom_name")
    val CONTAINER = DataComponentType<ItemContainerContents>("container")
}
