/*
 * Defines the contract that every pickup condition implements, and the single codec that reads any
 * of them by type. Each implementation returns its own MapCodec from codec(), and CODEC passes
 * that method to CodecHelper.dispatch together with the condition type registry and the key
 * "condition". bootstrap fills that registry with the eleven built-in types, so a type name can
 * only be decoded once it has been registered there.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import dev.midelix.fragmentum.api.registry.BootstrapContext
import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.registry.LootJournalClientRegistries
import dev.midelix.loot_journal.versioned.CodecHelper

interface PickupCondition {

    fun matches(event: PickupEvent): Boolean

    fun codec(): MapCodec<out PickupCondition>

    companion object {

        val CODEC: Codec<PickupCondition> = CodecHelper.dispatch(
            LootJournalClientRegistries.PICKUP_CONDITION_TYPE,
            PickupCondition::codec, "condition")

        // Some entries pass a codec method reference and others a companion CODEC property
        // reference; either way, each supplies the MapCodec stored under its id.
        internal fun bootstrap(context: BootstrapContext<MapCodec<out PickupCondition>>) {
            context.register("always", AlwaysCondition::codec)
            context.register("never", NeverCondition::codec)
            context.register("all_of", AllOfCondition.Companion::CODEC)
            context.register("any_of", AnyOfCondition.Companion::CODEC)
            context.register("none_of", NoneOfCondition.Companion::CODEC)
            context.register("is_item", IsItemCondition::codec)
            context.register("is_xp", IsXpCondition::codec)
            context.register("item", ItemCondition.Companion::CODEC)
            context.register("item_tag", ItemTagCondition.Companion::CODEC)
            context.register("mod", ModCondition.Companion::CODEC)
            context.register("rarity", RarityCondition.Companion::CODEC)
        }
    }
}
