// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player

import com.mojang.authlib.GameProfile
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.Inventory

open class Player(val gameProfile: GameProfile) : Entity() {
    val inventory = Inventory()
}
