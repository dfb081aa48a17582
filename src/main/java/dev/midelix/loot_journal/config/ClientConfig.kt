/*
 * Holds the client options as delegated Value properties that register themselves in VALUES. load
 * refills the shared JSON object from the file, lets each value reparse its own entry, and
 * rebuilds Cache. A value's save stores only that value in the same object and then rewrites the
 * whole file. set changes memory only, so unsaved values never reach the file. Cache is derived
 * from ELEMENT_ORDER and SOUND_ID and is rebuilt after load and after write, but not after set.
 */
package dev.midelix.loot_journal.config

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.JsonOps
import dev.midelix.fragmentum.api.common.easing.Easing
import dev.midelix.fragmentum.api.config.Configurable
import dev.midelix.loot_journal.LootJournal
import dev.midelix.loot_journal.client.layout.PickupLayout
import net.minecraft.client.Minecraft
import net.minecraft.resources.ResourceLocation
import net.minecraft.sounds.SoundEvent
import kotlin.reflect.KProperty

// A value is written to config/loot_journal.json only by its save().
object ClientConfig {

    enum class MergeMode { NONE, ITEM, ITEM_AND_DATA }

    enum class StackingMode { NEWEST_FIRST, NEWEST_LAST }

    enum class ScreenAnchor(val right: Boolean, val bottom: Boolean) {
        TOP_LEFT(false, false), TOP_RIGHT(true, false), BOTTOM_LEFT(false, true), BOTTOM_RIGHT(true, true)
    }

    enum class GrowthDirection { UP, DOWN }

    enum class FilterRule { SHOW, HIDE }

    /**
     * In-memory copy of the file's JSON object. load replaces its entries, save adds one, and
     * write prints all of it, so keys that no Value reads survive a rewrite.
     */
    private val saved = JsonObject()
    /**
     * Resolved from the game directory on every use, so it follows a directory that is set after
     * startup.
     */
    private val file get() = Minecraft.getInstance().gameDirectory.resolve("config/${LootJournal.MOD_ID}.json")

    val VALUES = mutableListOf<Value<*>>()

    // A value is named after its property, in lower case.
    class Value<T : Any>(override val default: T, private val codec: Codec<T>) : Configurable<T> {
        override lateinit var name: String
            private set
        private var value = default

        // Kotlin calls this once for each by-property while the object initialises, which is how
        // every value ends up in VALUES.
        operator fun provideDelegate(owner: ClientConfig, property: KProperty<*>) = apply {
            name = property.name.lowercase()
            VALUES += this
        }

        // Returns the Value itself rather than its content, so callers reach get, set and save
        // through the property.
        operator fun getValue(owner: ClientConfig, property: KProperty<*>) = this

        override fun get() = value

        override fun set(value: T) {
            this.value = value
        }

        override fun save() {
            // getOrThrow runs before add, so a value that fails to encode throws with nothing
            // stored or written.
            saved.add(name, codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow())
            write()
        }

        internal fun load() {
            // A missing or unparsable entry gives the default; for example, "merge_mode": "ALL"
            // fails the enum codec and gives MergeMode.ITEM.
            value = saved.get(name)?.let { codec.parse(JsonOps.INSTANCE, it).result().orElse(null) } ?: default
        }
    }

    private fun bool(default: Boolean) = Value(default, Codec.BOOL)
    private fun int(default: Int) = Value(default, Codec.INT)
    private fun double(default: Double) = Value(default, Codec.DOUBLE)
    private fun string(default: String) = Value(default, Codec.STRING)
    private fun list() = Value(emptyList(), Codec.STRING.listOf())
    /**
     * Stores the constant's name and matches it exactly and case-sensitively, so "item" in the
     * file fails to decode and load falls back to the default.
     */
    private inline fun <reified E : Enum<E>> enum(default: E) = Value(default, Codec.STRING.comapFlatMap(
        { id -> enumValues<E>().firstOrNull { it.name == id }?.let { DataResult.success(it) } ?: DataResult.error { "Unknown value $id" } },
        { it.name }))

    val ENABLE_LOOT_JOURNAL by bool(true)
    val SHOW_ITEM_PICKUPS by bool(true)
    val SHOW_XP_PICKUPS by bool(true)
    val SHOW_OVERFLOW_PICKUPS by bool(true)
    val ABBREVIATE_NUMBERS by bool(true)
    val MERGE_MODE by enum(MergeMode.ITEM)
    val STACKING_MODE by enum(StackingMode.NEWEST_FIRST)
    val MAX_NAME_WIDTH by int(120)
    val DISPLAY_TIME by double(3.0)
    val DISPLAY_CAPACITY by int(8)
    val QUEUE_SIZE by int(16)

    val THEME by string("loot_journal:classic")

    val SCREEN_ANCHOR by enum(ScreenAnchor.BOTTOM_RIGHT)
    val GROWTH_DIRECTION by enum(GrowthDirection.UP)
    val ANCHOR_X_OFFSET by int(4)
    val ANCHOR_Y_OFFSET by int(40)
    val SEPARATION by int(2)
    val SCALE by double(1.0)
    val ELEMENT_ORDER by string("ICON,NAME,COUNT,TOTAL")
    val ELEMENT_PADDING_LEFT by int(2)
    val ELEMENT_PADDING_RIGHT by int(2)
    val ELEMENT_PADDING_TOP by int(1)
    val ELEMENT_PADDING_BOTTOM by int(1)

    val FADE_IN_TIME by double(0.2)
    val FADE_OUT_TIME by double(0.5)
    val FADE_IN_EASING by enum(Easing.EASE_OUT_QUAD)
    val FADE_OUT_EASING by enum(Easing.EASE_IN_QUAD)
    val PULSE_STRENGTH by double(1.0)
    val PULSE_TIME by double(0.3)
    val PULSE_PEAK by double(0.3)
    val PULSE_EASE_IN by enum(Easing.EASE_OUT_QUAD)
    val PULSE_EASE_OUT by enum(Easing.EASE_IN_QUAD)
    val RAY_GLOW_ENABLED by bool(true)

    val TRACK_ITEM_PICKUPS by bool(false)
    val TRACK_XP_PICKUPS by bool(false)
    val ENABLE_PLAYER_FILTERING by bool(false)
    val PLAYER_WHITELIST by list()

    val ENABLE_CUSTOM_SOUND by bool(false)
    val SOUND_ID by string("minecraft:block.note_block.bell")
    val SOUND_VOLUME by double(0.5)
    val SOUND_PITCH by double(1.0)
    val SOUND_PITCH_VARIANCE by double(0.1)

    val ENABLE_FILTERING by bool(false)
    val HIDE_YOUR_COMMON_ITEMS by bool(false)
    val HIDE_OTHER_COMMON_ITEMS by bool(false)
    val DEFAULT_FILTER_RULE by enum(FilterRule.SHOW)
    val ITEM_ID_BLACKLIST by list()
    val ITEM_ID_WHITELIST by list()
    val ITEM_TAG_BLACKLIST by list()
    val ITEM_TAG_WHITELIST by list()
    val MOD_ID_BLACKLIST by list()
    val MOD_ID_WHITELIST by list()

    /**
     * Starts with the default element order and no sound, and changes only when refresh runs.
     */
    object Cache {
        var LAYOUT = PickupLayout.parse(ELEMENT_ORDER.default)
            private set
        var PICKUP_SOUND: SoundEvent? = null
            private set

        internal fun refresh() {
            LAYOUT = PickupLayout.parse(ELEMENT_ORDER.get())
            // An id that ResourceLocation.read rejects yields an error result, which map skips and
            // orElse turns into a null sound.
            PICKUP_SOUND = ResourceLocation.read(SOUND_ID.get()).result().map(SoundEvent::createVariableRangeEvent).orElse(null)
        }
    }

    fun load() {
        // Cleared first so that entries removed from the file do not linger from an earlier load.
        saved.entrySet().clear()
        // Without a file, every value falls back to its default; a root that is not a JSON object
        // throws from asJsonObject.
        if (file.isFile) file.reader().use { reader -> JsonParser.parseReader(reader).asJsonObject.entrySet().forEach { saved.add(it.key, it.value) } }
        VALUES.forEach(Value<*>::load)
        Cache.refresh()
    }

    private fun write() {
        file.parentFile.mkdirs()
        file.writeText(GsonBuilder().setPrettyPrinting().create().toJson(saved))
        Cache.refresh()
    }
}
