// Stand-in for Minecraft's entities: items and XP orbs lying in the world, and players with an inventory.
package net.minecraft.world.entity

import net.minecraft.world.item.ItemStack

/**
 * Entity holds only an id here, unlike Minecraft's Entity.
 */
open class Entity {
    var id = 0
}

class ExperienceOrb(val value: Int) : Entity()

class Inventory {
    val items = mutableListOf<ItemStack>()
}
