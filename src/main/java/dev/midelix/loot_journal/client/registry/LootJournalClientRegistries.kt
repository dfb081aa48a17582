/*
 * Creates the registries that map type ids to codecs for pickup conditions, icon effects, theme
 * variables and banners. It also creates the asset registry that loads theme files from the
 * "themes" folder with Theme.CODEC.
 */
package dev.midelix.loot_journal.client.registry

import com.mojang.serialization.MapCodec
import dev.midelix.fragmentum.api.registry.AssetRegistry
import dev.midelix.loot_journal.LootJournal
import dev.midelix.loot_journal.client.theme.Theme
import dev.midelix.loot_journal.client.theme.condition.PickupCondition
import dev.midelix.loot_journal.client.theme.style.banner.PickupBanner
import dev.midelix.loot_journal.client.theme.style.effect.IconEffect
import dev.midelix.loot_journal.client.theme.variable.Variable
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey

object LootJournalClientRegistries {

    /**
     * Each of these registries holds codecs, not instances; a decoded object's type id selects
     * which codec reads its fields.
     */
    val PICKUP_CONDITION_TYPE = create<MapCodec<out PickupCondition>>("pickup_condition_type")
    val ICON_EFFECT_TYPE = create<MapCodec<out IconEffect>>("icon_effect_type")
    val THEME_VARIABLE_TYPE = create<MapCodec<out Variable<*>>>("theme_variable_type")
    val PICKUP_BANNER_TYPE = create<MapCodec<out PickupBanner>>("pickup_banner_type")

    /**
     * The registry key is named inside the mod's namespace, for example
     * loot_journal:pickup_condition_type.
     */
    private fun <T : Any> create(name: String) = Registry<T>(ResourceKey.createRegistryKey(LootJournal.id(name)))

    object Assets {
        val THEME = AssetRegistry("themes", Theme.CODEC)
    }
}
