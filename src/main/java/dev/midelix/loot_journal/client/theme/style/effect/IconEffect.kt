/*
 * Describes how pickup icon effects are drawn and how they are read from data. A plain string
 * picks one of the built-in presets, and any other value is decoded by type dispatch over the icon
 * effect type registry. Decoding tries the preset form first. Encoding always writes the object
 * form, because presets cannot be encoded. The bootstrap registers the type codecs that the
 * dispatch looks up by name.
 */
package dev.midelix.loot_journal.client.theme.style.effect

import com.mojang.datafixers.util.Either
import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.MapCodec
import dev.midelix.fragmentum.api.registry.BootstrapContext
import dev.midelix.loot_journal.client.registry.LootJournalClientRegistries
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.versioned.CodecHelper

interface IconEffect {

    fun render(context: PickupContext)

    fun codec(): MapCodec<out IconEffect>

    companion object {
        private val PRESETS: Map<String, IconEffect> = mapOf(
            "none" to NoneEffect,
            "epic_glow" to RayGlowEffect.EPIC,
            "xp_glow" to RayGlowEffect.XP,
        )

        private val OBJECT_CODEC: Codec<IconEffect> = CodecHelper.dispatch(
            LootJournalClientRegistries.ICON_EFFECT_TYPE,
            IconEffect::codec)

        // This codec only decodes. Trying to encode through it always gives an error.
        private val PRESET_CODEC: Codec<IconEffect> = Codec.STRING.flatXmap<IconEffect>(
            { parsePreset(it) }, { DataResult.error { "Effect presets cannot be encoded" } })

        // Both branches decode to an IconEffect, so the Either is collapsed. Encoding always wraps
        // the value as Right, which sends it through the object codec.
        val CODEC: Codec<IconEffect> = Codec.either(PRESET_CODEC, OBJECT_CODEC)
            .xmap({ either -> either.map({ it }, { it }) }, { Either.right<IconEffect, IconEffect>(it) })

        // Any namespace is removed first, so "loot_journal:epic_glow" finds "epic_glow". A string
        // with no colon is looked up whole.
        private fun parsePreset(input: String): DataResult<IconEffect> = PRESETS[input.substringAfter(':')]
            ?.let { DataResult.success(it) }
            ?: DataResult.error { "Unknown effect preset '$input'" }

        // These names are the type keys that the dispatch in OBJECT_CODEC resolves against.
        internal fun bootstrap(context: BootstrapContext<MapCodec<out IconEffect>>) {
            context.register("none", NoneEffect::codec)
            context.register("ray_glow", RayGlowEffect.Companion::CODEC)
        }
    }
}
