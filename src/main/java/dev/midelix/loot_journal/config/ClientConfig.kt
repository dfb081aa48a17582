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

// A value is written to config/loot_journal.json only by its save().
object ClientConfig {

    enum class MergeMode { NONE, ITEM, ITEM_AND_DATA }

    enum class StackingMode { NEWEST_FIRST, NEWEST_LAST }

    enum class ScreenAnchor(val right: Boolean, val bottom: Boolean) {
        TOP_LEFT(false, false), TOP_RIGHT(true, false), BOTTOM_LEFT(false, true), BOTTOM_RIGHT(true, true)
    }

    enum class GrowthDirection { UP, DOWN }

    enum class FilterRule { SHOW, HIDE }

    private val saved = JsonObject()
    private val file get() = Minecraft.getInstance().gameDirectory.resolve("config/${LootJournal.MOD_ID}.json")

    val VALUES = mutableListOf<Value<*>>()

    class Value<T : Any>(override val name: String, override val default: T, private val codec: Codec<T>) : Configurable<T> {
        private var value = default

        init {
            VALUES += this
        }

        override fun get() = value

        override fun set(value: T) {
            this.value = value
        }

        override fun save() {
            saved.add(name, codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow())
            write()
        }

        internal fun load() {
            value = saved.get(name)?.let { codec.parse(JsonOps.INSTANCE, it).result().orElse(null) } ?: default
        }
    }

    private fun bool(name: String, default: Boolean) = Value(name, default, Codec.BOOL)
    private fun int(name: String, default: Int) = Value(name, default, Codec.INT)
    private fun double(name: String, default: Double) = Value(name, default, Codec.DOUBLE)
    private fun string(name: String, default: String) = Value(name, default, Codec.STRING)
    private fun list(name: String) = Value(name, emptyList(), Codec.STRING.listOf())
    private inline fun <reified E : Enum<E>> enum(name: String, default: E) = Value(name, default, Codec.STRING.comapFlatMap(
        { id -> enumValues<E>().firstOrNull { it.name == id }?.let { DataResult.success(it) } ?: DataResult.error { "Unknown value $id" } },
        { it.name }))

    val ENABLE_LOOT_JOURNAL = bool("enable_loot_journal", true)
    val SHOW_ITEM_PICKUPS = bool("show_item_pickups", true)
    val SHOW_XP_PICKUPS = bool("show_xp_pickups", true)
    val SHOW_OVERFLOW_PICKUPS = bool("show_overflow_pickups", true)
    val ABBREVIATE_NUMBERS = bool("abbreviate_numbers", true)
    val MERGE_MODE = enum("merge_mode", MergeMode.ITEM)
    val STACKING_MODE = enum("stacking_mode", StackingMode.NEWEST_FIRST)
    val MAX_NAME_WIDTH = int("max_name_width", 120)
    val DISPLAY_TIME = double("display_time", 3.0)
    val DISPLAY_CAPACITY = int("display_capacity", 8)
    val QUEUE_SIZE = int("queue_size", 16)

    val THEME = string("theme", "loot_journal:classic")

    val SCREEN_ANCHOR = enum("screen_anchor", ScreenAnchor.BOTTOM_RIGHT)
    val GROWTH_DIRECTION = enum("growth_direction", GrowthDirection.UP)
    val ANCHOR_X_OFFSET = int("anchor_x_offset", 4)
    val ANCHOR_Y_OFFSET = int("anchor_y_offset", 40)
    val SEPARATION = int("separation", 2)
    val SCALE = double("scale", 1.0)
    val ELEMENT_ORDER = string("element_order", "ICON,NAME,COUNT,TOTAL")
    val ELEMENT_PADDING_LEFT = int("element_padding_left", 2)
    val ELEMENT_PADDING_RIGHT = int("element_padding_right", 2)
    val ELEMENT_PADDING_TOP = int("element_padding_top", 1)
    val ELEMENT_PADDING_BOTTOM = int("element_padding_bottom", 1)

    val FADE_IN_TIME = double("fade_in_time", 0.2)
    val FADE_OUT_TIME = double("fade_out_time", 0.5)
    val FADE_IN_EASING = enum("fade_in_easing", Easing.EASE_OUT_QUAD)
    val FADE_OUT_EASING = enum("fade_out_easing", Easing.EASE_IN_QUAD)
    val PULSE_STRENGTH = double("pulse_strength", 1.0)
    val PULSE_TIME = double("pulse_time", 0.3)
    val PULSE_PEAK = double("pulse_peak", 0.3)
    val PULSE_EASE_IN = enum("pulse_ease_in", Easing.EASE_OUT_QUAD)
    val PULSE_EASE_OUT = enum("pulse_ease_out", Easing.EASE_IN_QUAD)
    val RAY_GLOW_ENABLED = bool("ray_glow_enabled", true)

    val TRACK_ITEM_PICKUPS = bool("track_item_pickups", false)
    val TRACK_XP_PICKUPS = bool("track_xp_pickups", false)
    val ENABLE_PLAYER_FILTERING = bool("enable_player_filtering", false)
    val PLAYER_WHITELIST = list("player_whitelist")

    val ENABLE_CUSTOM_SOUND = bool("enable_custom_sound", false)
    val SOUND_ID = string("sound_id", "minecraft:block.note_block.bell")
    val SOUND_VOLUME = double("sound_volume", 0.5)
    val SOUND_PITCH = double("sound_pitch", 1.0)
    val SOUND_PITCH_VARIANCE = double("sound_pitch_variance", 0.1)

    val ENABLE_FILTERING = bool("enable_filtering", false)
    val HIDE_YOUR_COMMON_ITEMS = bool("hide_your_common_items", false)
    val HIDE_OTHER_COMMON_ITEMS = bool("hide_other_common_items", false)
    val DEFAULT_FILTER_RULE = enum("default_filter_rule", FilterRule.SHOW)
    val ITEM_ID_BLACKLIST = list("item_id_blacklist")
    val ITEM_ID_WHITELIST = list("item_id_whitelist")
    val ITEM_TAG_BLACKLIST = list("item_tag_blacklist")
    val ITEM_TAG_WHITELIST = list("item_tag_whitelist")
    val MOD_ID_BLACKLIST = list("mod_id_blacklist")
    val MOD_ID_WHITELIST = list("mod_id_whitelist")

    object Cache {
        var LAYOUT = PickupLayout.parse(ELEMENT_ORDER.default)
            private set
        var PICKUP_SOUND: SoundEvent? = null
            private set

        internal fun refresh() {
            LAYOUT = PickupLayout.parse(ELEMENT_ORDER.get())
            PICKUP_SOUND = ResourceLocation.read(SOUND_ID.get()).result().map(SoundEvent::createVariableRangeEvent).orElse(null)
        }
    }

    fun load() {
        saved.entrySet().clear()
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
