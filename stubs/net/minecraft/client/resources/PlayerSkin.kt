// Stand-in for Minecraft's PlayerSkin: the skin texture of a player.
package net.minecraft.client.resources

import net.minecraft.resources.ResourceLocation

/**
 * Only the texture is kept, unlike Minecraft's record.
 */
class PlayerSkin(private val texture: ResourceLocation) {
    fun texture() = texture
}
