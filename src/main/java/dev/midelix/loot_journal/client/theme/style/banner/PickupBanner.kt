/*
 * Decorations drawn as part of a pickup row. CODEC reads them by looking up a type id in
 * PICKUP_BANNER_TYPE, and each banner's codec() supplies the codec used to write it back.
 * bootstrap fills that registry and must run before CODEC decodes anything.
 */
package dev.midelix.loot_journal.client.theme.style.banner

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import dev.midelix.fragmentum.api.registry.BootstrapContext
import dev.midelix.loot_journal.client.registry.LootJournalClientRegistries
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.versioned.CodecHelper

interface PickupBanner {

    fun render(context: PickupContext)

    fun codec(): MapCodec<out PickupBanner>

    companion object {

        // Each banner is read by the codec registered under its type id, and written with the
        // codec its codec() returns.
        val CODEC: Codec<PickupBanner> = CodecHelper.dispatch(
            LootJournalClientRegistries.PICKUP_BANNER_TYPE,
            PickupBanner::codec)

        internal fun bootstrap(context: BootstrapContext<MapCodec<out PickupBanner>>) {
            // Registers the built-in "none" and "texture" banner types.
            context.register("none", NoneBanner::codec)
            context.register("texture", TextureBanner.Companion::CODEC)
        }
    }
}
