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

object LootJournalClient {

    // The type registries are filled before any theme is decoded, since the theme codecs look
    // their types up in them.
    fun onInitializeClient() {
        ClientConfig.load()
        PickupCondition.bootstrap(BootstrapContext(LootJournalClientRegistries.PICKUP_CONDITION_TYPE, LootJournal.MOD_ID))
        IconEffect.bootstrap(BootstrapContext(LootJournalClientRegistries.ICON_EFFECT_TYPE, LootJournal.MOD_ID))
        Variable.bootstrap(BootstrapContext(LootJournalClientRegistries.THEME_VARIABLE_TYPE, LootJournal.MOD_ID))
        PickupBanner.bootstrap(BootstrapContext(LootJournalClientRegistries.PICKUP_BANNER_TYPE, LootJournal.MOD_ID))
        AssetRegistry.register(LootJournalClientRegistries.Assets.THEME)
        ThemeRegistry.init()
    }
}
