/*
 * A banner type that draws nothing, used when a style leaves "banner" out or names the "none"
 * type.
 */
package dev.midelix.loot_journal.client.theme.style.banner

import com.mojang.serialization.MapCodec
import dev.midelix.loot_journal.client.renderer.PickupContext

object NoneBanner : PickupBanner {

    private val CODEC: MapCodec<NoneBanner> = MapCodec.unit(this)

    override fun render(context: PickupContext) {}

    override fun codec() = CODEC
}
