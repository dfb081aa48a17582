/*
 * Holds the client's baked themes keyed by id and picks the active one from the client config.
 * After each asset reload ends, init's listener empties the map, bakes each registered theme entry
 * through the add overloads, then re-resolves the active theme. updateActiveTheme therefore has to
 * run after the map is refilled, or it falls back to the default theme. listThemeIds returns the
 * ids as strings in the order that stream gives.
 */
package dev.midelix.loot_journal.client.registry

import dev.midelix.fragmentum.api.registry.AssetRegistry
import dev.midelix.loot_journal.LootJournal
import dev.midelix.loot_journal.client.theme.BakedTheme
import dev.midelix.loot_journal.client.theme.Theme
import dev.midelix.loot_journal.config.ClientConfig
import net.minecraft.resources.ResourceLocation

@Suppress("unused")
object ThemeRegistry {

    /**
     * The map keeps insertion order, and adding an id that is already present replaces the earlier
     * theme.
     */
    private val themes = linkedMapOf<ResourceLocation, BakedTheme>()

    /**
     * Also decides isBuiltin, and stream skips any id in this list that has no loaded theme.
     */
    private val builtInOrder = listOf(
        LootJournal.id("classic"),
        LootJournal.id("minimal"),
        LootJournal.id("tooltip"),
        LootJournal.id("contrast"),
        LootJournal.id("java"),
        LootJournal.id("bedrock"),
        LootJournal.id("dungeons"),
    )

    var activeTheme = BakedTheme.DEFAULT
        private set

    internal fun init() {
        AssetRegistry.ON_RELOAD_END.register {
            this.clear()
            LootJournalClientRegistries.Assets.THEME.entries.forEach(this::add)
            updateActiveTheme()
        }
    }

    // Built-in themes come first in their fixed order, followed by the rest sorted by id.
    fun stream(): Sequence<BakedTheme> =
        (builtInOrder.asSequence().mapNotNull(themes::get) +
                themes.entries.asSequence()
                    .filter { it.key !in builtInOrder }
                    .sortedBy(Map.Entry<ResourceLocation, BakedTheme>::key)
                    .map(Map.Entry<ResourceLocation, BakedTheme>::value))

    fun add(entry: Map.Entry<ResourceLocation, Theme>) {
        add(entry.key, entry.value)
    }

    fun add(id: ResourceLocation, theme: Theme) {
        add(id, theme.bake(id))
    }

    fun add(id: ResourceLocation, theme: BakedTheme) {
        themes[id] = theme
    }

    fun getId(theme: BakedTheme): ResourceLocation =
        theme.id

    fun isBuiltin(theme: BakedTheme): Boolean =
        theme.id in builtInOrder

    fun updateActiveTheme() {
        val selected = ClientConfig.THEME.get()
        // Compares the configured string against each id's text form, and falls back to
        // BakedTheme.DEFAULT when nothing matches or the map is empty.
        activeTheme = themes.entries.firstOrNull { it.key.toString() == selected }?.value ?: BakedTheme.DEFAULT
    }

    fun clearCache() {
        themes.forEach { (_, theme) -> theme.clearCache() }
    }

    fun clear() {
        themes.clear()
    }

    fun listThemeIds(): List<String> =
        stream().map { it.id.toString() }.toList()

}
