/*
 * End-to-end checks that drive the shared TestGame with text commands and assert on the lines it
 * prints for frames, sounds and the config screen. reset runs before each test: it restores the
 * default config, clears theme overrides and lets old rows expire. frame waits half a second
 * before reading. Assertions match substrings of the printed lines, so they depend on the test
 * game's output format.
 */
package dev.midelix.loot_journal

import dev.midelix.loot_journal.TestGame.frame
import dev.midelix.loot_journal.TestGame.run
import dev.midelix.loot_journal.client.registry.ThemeRegistry
import dev.midelix.loot_journal.config.ClientConfig
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class JobsTest {

    @BeforeEach
    fun reset() = TestGame.reset()

    private fun List<String>.has(text: String) = any { text in it }
    /**
     * Returns the last nine characters of the single line quoting the name, which is that text's
     * #AARRGGBB colour; single throws when no line or several lines match.
     */
    private fun List<String>.color(name: String) = single { "\"$name\"" in it }.takeLast(9)

    @Test
    fun `item pickups merge into one row with count and total, pulse, then expire`() {
        run("item test:gem rare", "pickup Steve test:gem 3", "wait 0.5", "pickup Steve test:gem 2")
        val pulsing = run("wait 0.05", "frame").lines().drop(1)
        assertEquals(1, pulsing.count { "item test:gem" in it })
        assertTrue(pulsing.has("text \"x5\"") && pulsing.has("text \"5\"") && pulsing.has("text \"Gem\""))
        // Read 0.05 s after the merge, within the default PULSE_TIME of 0.3; the regex accepts
        // only sizes 17 to 19.
        assertTrue(pulsing.single { "item test:gem" in it }.contains(Regex("size 1[7-9]")), "the merge pulses the icon")
        // 3.5 s is the default DISPLAY_TIME of 3.0 plus the FADE_OUT_TIME of 0.5, and by then the
        // row must be gone.
        assertEquals("(nothing drawn)", run("wait 3.5", "frame").lines().last())
    }

    @Test
    fun `xp pickups show the amount and no total`() {
        run("xp Steve 7")
        val rows = frame()
        assertTrue(rows.has("text \"x7\"") && rows.has("experience_orb.png"))
        assertEquals(2, rows.count { it.startsWith("text") })
    }

    @Test
    fun `other players show their face while tracked and whitelisted`() {
        run("item test:stick", "player Alex", "pickup Alex test:stick 1")
        assertEquals(listOf("(nothing drawn)"), frame())
        ClientConfig.TRACK_ITEM_PICKUPS.set(true)
        run("pickup Alex test:stick 1")
        assertTrue(frame().has("blit minecraft:skins/alex"))
        ClientConfig.ENABLE_PLAYER_FILTERING.set(true)
        // wait 100 lets the previous row expire; with filtering on and PLAYER_WHITELIST still
        // empty, Alex's pickup must be hidden.
        run("wait 100", "pickup Alex test:stick 1")
        assertEquals(listOf("(nothing drawn)"), frame())
    }

    @Test
    fun `server payloads show rows`() {
        run("item test:coin", "payload item test:coin 4", "payload xp 9")
        assertTrue(frame().let { it.has("text \"x4\"") && it.has("text \"x9\"") })
    }

    @Test
    fun `the custom sound replaces the vanilla pickup sound`() {
        run("item test:pebble")
        ClientConfig.ENABLE_CUSTOM_SOUND.set(true)
        ClientConfig.SOUND_ID.set("minecraft:entity.player.levelup")
        // Saving runs write, which refreshes Cache.PICKUP_SOUND; set alone would leave the sound
        // cached by reset.
        ClientConfig.SOUND_ID.save()
        val sound = run("pickup Steve test:pebble 1", "sounds").lines().last()
        // Volume 0.50 is the default SOUND_VOLUME, and the default pitch of 1.0 with a variance of
        // 0.1 keeps the pitch within 0.9..1.1.
        assertTrue(sound.startsWith("minecraft:entity.player.levelup volume 0.50") && sound.substringAfter("pitch ").toDouble() in 0.9..1.1)
        ClientConfig.ENABLE_CUSTOM_SOUND.set(false)
        assertTrue(run("pickup Steve test:pebble 1", "sounds").lines().last().startsWith("minecraft:entity.item.pickup volume 0.20"))
    }

    @Test
    fun `filters hide listed items and the whitelist wins`() {
        run("item test:ruby rare #test:gems", "item other:ore", "item test:apple")
        ClientConfig.ENABLE_FILTERING.set(true)
        ClientConfig.ITEM_TAG_BLACKLIST.set(listOf("test:gems"))
        ClientConfig.MOD_ID_BLACKLIST.set(listOf("other"))
        ClientConfig.HIDE_YOUR_COMMON_ITEMS.set(true)
        // The ruby is hidden by its #test:gems tag, the ore by the other mod id, and the apple,
        // declared without a rarity, by HIDE_YOUR_COMMON_ITEMS.
        run("pickup Steve test:ruby 1", "pickup Steve other:ore 1", "pickup Steve test:apple 1")
        assertEquals(listOf("(nothing drawn)"), frame())
        // Whitelisted ids beat both the tag blacklist and the common-item rule, so the ruby and
        // the apple come back.
        ClientConfig.ITEM_ID_WHITELIST.set(listOf("test:ruby", "test:apple"))
        run("pickup Steve test:ruby 1", "pickup Steve test:apple 1")
        assertEquals(2, frame().count { it.startsWith("item ") })
    }

    @Test
    fun `themes style rows by condition with variables, overrides and packs`() {
        // The two built-in themes come first, then the pack's neon; none of the three broken pack
        // themes may appear.
        assertEquals(listOf("loot_journal:classic", "loot_journal:minimal", "extra:neon"), ThemeRegistry.listThemeIds())
        run("item test:star epic", "item test:dirt", "pickup Steve test:star 1", "pickup Steve test:dirt 1", "xp Steve 1")
        val rows = frame()
        assertEquals(listOf("#FFFF55FF", "#FFFFFFFF"), listOf(rows.color("Star"), rows.color("Dirt")))
        assertTrue(rows.has("banner/classic_epic.png") && rows.count { "ray_glow" in it } == 2)
        assertTrue(run("config", "set loot_journal:classic/name_color #FF112233", "save").contains("name_color = #FFFFFFFF"))
        assertEquals("#FF112233", frame().color("Dirt"))
        run("reload")
        assertEquals("#FF112233", frame().color("Dirt"))
        run("set theme loot_journal:minimal", "save", "close", "wait 100", "pickup Steve test:star 1")
        assertTrue(frame().let { it.color("Star") == "#FFE0E0E0" && it.none { "ray_glow" in it } })
    }

    @Test
    fun `the config screen lists every category, opens filter screens and saves to the file`() {
        run("item test:leaf")
        val screen = run("config")
        assertTrue(listOf("general", "themes", "layout", "effects", "tracking", "sounds", "filtering").all { "category.$it" in screen })
        assertTrue(run("press item_id_filters").let { "item_id_blacklist" in it && "test:leaf" in it })
        // Both values are saved through the screen; setting DISPLAY_CAPACITY to 1 in memory and
        // then loading checks that the file's 3 wins.
        run("set item_id_blacklist test:leaf", "save", "close", "set display_capacity 3", "save", "close")
        ClientConfig.DISPLAY_CAPACITY.set(1)
        ClientConfig.load()
        assertEquals(3, ClientConfig.DISPLAY_CAPACITY.get())
        assertEquals(listOf("test:leaf"), ClientConfig.ITEM_ID_BLACKLIST.get())
    }

    @Test
    fun `layout options move, mirror and scale the rows`() {
        run("item test:bone", "pickup Steve test:bone 1")
        assertTrue(frame().last().startsWith("item test:bone at 403.0,"))
        run("config", "set screen_anchor TOP_LEFT", "set scale 2", "set element_order NAME,ICON", "save", "close", "pickup Steve test:bone 1")
        val left = frame()
        // Under TOP_LEFT with NAME,ICON, the name text comes first and the icon moves to x 60.0;
        // scale 2 draws it 32.0 units square.
        assertTrue(left[1].startsWith("text \"Bone\"") && left.last().startsWith("item test:bone at 60.0,") && "size 32.0x32.0" in left.last())
    }
}
