/*
 * Describes a theme value that can be resolved against a BakedTheme and saved or loaded through a
 * codec. CODEC picks each variable's encoding through the THEME_VARIABLE_TYPE registry, using the
 * variable's own codec(). bootstrap fills that registry with the boolean, color, int and double
 * types.
 */
package dev.midelix.loot_journal.client.theme.variable

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import dev.midelix.fragmentum.api.registry.BootstrapContext
import dev.midelix.loot_journal.client.registry.LootJournalClientRegistries
import dev.midelix.loot_journal.client.theme.BakedTheme
import dev.midelix.loot_journal.versioned.CodecHelper

interface Variable<out T : Any> {

    val key: String
    val displayName: String
    val description: String
    val defaultValue: T

    fun resolve(theme: BakedTheme): T
    /**
     * CODEC hands this method to the dispatch helper, so each implementation returns the codec for
     * its own type.
     */
    fun codec(): MapCodec<out Variable<*>>

    companion object {
        // For key "accent" this gives "config.loot_journal.theme.accent", and
        // defaultDescriptionKey gives the same string followed by ".desc".
        fun defaultNameKey(key: String) = "config.loot_journal.theme.$key"
        fun defaultDescriptionKey(key: String) = "config.loot_journal.theme.$key.desc"

        val CODEC: Codec<Variable<*>> = CodecHelper.dispatch(
            LootJournalClientRegistries.THEME_VARIABLE_TYPE,
            Variable<*>::codec,
        )

        // The string ids registered here are the type names the dispatch codec pairs with each
        // codec.
        internal fun bootstrap(context: BootstrapContext<MapCodec<out Variable<*>>>) {
            context.register("boolean", BooleanVariable.Companion::CODEC)
            context.register("color", ColorVariable.Companion::CODEC)
            context.register("int", IntVariable.Companion::CODEC)
            context.register("double", DoubleVariable.Companion::CODEC)
        }
    }
}
