// Stand-in for Minecraft's client-side players: the local player and the others that the client sees.
package net.minecraft.client.player

import com.mojang.authlib.GameProfile
import net.minecraft.client.resources.PlayerSkin
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Player

open class AbstractClientPlayer(profile: GameProfile) : Player(profile) {
    /**
     * The skin is derived from the name, not fetched.
     */
    val skin = PlayerSkin(ResourceLocation.withDefaultNamespace("skins/" + profile.name.lowercase()))
}

class LocalPlayer(profile: GameProfile) : AbstractClientPlayer(profile)

class RemotePlayer(profile: GameProfile) : AbstractClientPlayer(profile)
