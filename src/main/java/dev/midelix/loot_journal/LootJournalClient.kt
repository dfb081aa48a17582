/*
 * Runs client start-up in a fixed order: load the client config, fill the four codec type
 * registries with their built-in entries, then register the theme asset registry and initialise
 * ThemeRegistry. Config values and the dispatch registries must be in place before any theme is
 * decoded, because theme decoding dispatches condition, effect, variable and banner types through
 * those registries.
 */
package dev.midelix.loot_journal

import dev.midelix.fragmentum.api.registry.AssetRegistry
import dev.midelix.fragmentum.api.registry.BootstrapContext
import dev.midelix.loot_journal.client.registry.LootJournalClientRegistries
import dev.midelix.loot_journal.client.registry.ThemeRegistry
import dev.midelix.loot_journal.client.theme.condition.PickupCondition
import dev.midelix.loot_journal.client.theme.style.banner.PickupBanner
import dev.midelix.loot_journal.client.theme.style.effect.IconEffect
import dev.midelix.loot_journal.client.theme.variable.Variable
import dev.midelix.loot_journal.config.ClientConfig
import net.minecraft.core.Registry

object LootJournalClient {

    fun onInitializeClient() {
        ClientConfig.load()
        // Each bootstrap call gets a context bound to its own registry, so a type id such as
        // "none" is registered once per registry.
        PickupCondition.bootstrap(context(LootJournalClientRegistries.PICKUP_CONDITION_TYPE))
        IconEffect.bootstrap(context(LootJournalClientRegistries.ICON_EFFECT_TYPE))
        Variable.bootstrap(context(LootJournalClientRegistries.THEME_VARIABLE_TYPE))
        PickupBanner.bootstrap(context(LootJournalClientRegistries.PICKUP_BANNER_TYPE))
        AssetRegistry.register(LootJournalClientRegistries.Assets.THEME)
        ThemeRegistry.init()
    }

    /**
     * Pairs the given registry with MOD_ID so every bootstrap registers its entries under the
     * mod's namespace.
     */
    private fun <T : Any> context(registry: Registry<T>) = BootstrapContext(registry, LootJournal.MOD_ID)
}
