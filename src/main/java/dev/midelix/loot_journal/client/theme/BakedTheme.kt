/*
 * A theme ready for use: it picks the style for each pickup event and resolves named variables,
 * caching every result. It also reads a per-theme JSON override file from the config folder and
 * writes it back. Resolution passes the theme itself to the variable, so a variable can look up
 * other values while it resolves.
 */
package dev.midelix.loot_journal.client.theme

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mojang.datafixers.util.Pair
import dev.midelix.loot_journal.LootJournal
import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.theme.condition.PickupCondition
import dev.midelix.loot_journal.client.theme.style.PickupStyle
import dev.midelix.loot_journal.client.theme.style.vars.VarType
import dev.midelix.loot_journal.client.theme.variable.Variable
import net.minecraft.client.Minecraft
import net.minecraft.resources.ResourceLocation

class BakedTheme(
    val id: ResourceLocation,
    val displayName: String,
    val description: String,
    val variables: Map<String, Variable<*>>,
    private val styles: List<Pair<PickupCondition, PickupStyle>>,
) {

    /**
     * Keyed by variable name. Missing variables are cached as null, so they are looked up only
     * once and reported only once. Entries stay until clearCache.
     */
    private val cache = mutableMapOf<String, Any?>()

    private val overridesFile
        get() = Minecraft.getInstance().gameDirectory.resolve("config/${LootJournal.MOD_ID}/themes/${id.namespace}/${id.path}.json")

    val overrides: JsonObject by lazy {
        // Read once, on first use. A missing file gives an empty object.
        overridesFile.takeIf { it.isFile }?.reader()?.use { JsonParser.parseReader(it).asJsonObject } ?: JsonObject()
    }

    // A missing variable, reported once unless silent, or one of another type gives the fallback.
    fun <T> value(type: VarType<T>, name: String, fallback: T?, silent: Boolean): T {
        val resolved = if (name in cache) cache[name] else variables[name]?.resolve(this).also {
            cache[name] = it
            if (it == null && !silent) System.err.println("Theme $id has no variable '$name'")
        }
        // The resolved value is used when convert accepts it. If not, the caller's fallback is
        // used, and if that is null too, the type's fallback. An INT read of a missing variable
        // with a null fallback therefore gives 0.
        return resolved?.let(type.convert) ?: fallback ?: type.fallback
    }

    fun style(event: PickupEvent): PickupStyle =
        styles.firstOrNull { it.first.matches(event) }?.second ?: PickupStyle.DEFAULT

    fun clearCache() {
        cache.clear()
    }

    fun saveOverrides() {
        // The write is skipped only when there is nothing to save and no file exists, so emptying
        // the overrides rewrites an existing file as {}.
        if (overrides.size() == 0 && !overridesFile.exists()) return
        overridesFile.parentFile.mkdirs()
        overridesFile.writeText(overrides.toString())
    }

    companion object {
        val DEFAULT = BakedTheme(LootJournal.id("default"), "Default", "", emptyMap(), emptyList())
    }
}
