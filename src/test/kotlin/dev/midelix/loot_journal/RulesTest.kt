/*
 * Focused checks of number formatting, codecs, conditions, item counting and the pickup queue,
 * made by direct calls or through TestGame. Each test starts from TestGame.reset. read parses a
 * JSON string with a codec to its DataResult, so a test can check either the decoded value or the
 * error message. Messages are compared exactly or by prefix, so rewording one breaks its test.
 */
package dev.midelix.loot_journal

import com.google.gson.JsonParser
import com.mojang.serialization.Codec
import com.mojang.serialization.JsonOps
import dev.midelix.loot_journal.TestGame.frame
import dev.midelix.loot_journal.TestGame.run
import dev.midelix.loot_journal.client.event.XpPickupEvent
import dev.midelix.loot_journal.client.renderer.PickupRenderUtil
import dev.midelix.loot_journal.client.theme.condition.AlwaysCondition
import dev.midelix.loot_journal.client.theme.condition.PickupCondition
import dev.midelix.loot_journal.client.theme.style.effect.*
import dev.midelix.loot_journal.client.theme.style.vars.*
import dev.midelix.loot_journal.client.theme.util.intTuple
import dev.midelix.loot_journal.client.theme.variable.VariableListCodec
import dev.midelix.loot_journal.config.ClientConfig
import dev.midelix.loot_journal.versioned.ItemCounter
import net.minecraft.client.Minecraft
import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.component.ItemContainerContents
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class RulesTest {

    @BeforeEach
    fun reset() = TestGame.reset()

    private fun <A> Codec<A>.read(json: String) = parse(JsonOps.INSTANCE, JsonParser.parseString(json))

    @Test
    fun `numbers abbreviate to K, M and B, without a decimal from 100 on`() {
        // 1500 gives 1.5K with one decimal, 250 000 gives 250K with none because 250 is at least
        // 100, and 2 000 000 000 gives 2.0B.
        assertEquals(listOf("999", "1.5K", "250K", "1.5M", "2.0B"),
            listOf(999, 1500, 250_000, 1_500_000, 2_000_000_000).map(PickupRenderUtil::abbreviate))
        ClientConfig.ABBREVIATE_NUMBERS.set(false)
        assertEquals("1500", PickupRenderUtil.abbreviate(1500))
    }

    @Test
    fun `tuples, variable references and literals decode or say why not`() {
        assertEquals("Expected 2 values, got 3", intTuple(2).read("[1, 2, 3]").error().get().message())
        // Spaces around a $ name are trimmed, and a bare $ is an error.
        assertEquals(Var.ThemeVar(VarType.COLOR_ARGB, "accent"), Var.COLOR.read("\"$ accent \"").getOrThrow())
        assertTrue(Var.COLOR.read("\"$\"").isError)
        // Six hex digits decode as opaque, so #112233 becomes 0xFF112233.
        assertEquals(0xFF112233.toInt(), Var.COLOR.read("\"#112233\"").getOrThrow().get().decimal())
    }

    @Test
    fun `variable types are inferred from their values`() {
        val variables = VariableListCodec.read("""{"a": true, "b": "#FF0000", "c": 3, "d": 3.0}""").getOrThrow()
        // true, a #-string, 3 and 3.0 infer Boolean, Color, Int and Double, so 3 and 3.0 give
        // different types.
        assertEquals(listOf("BooleanVariable", "ColorVariable", "IntVariable", "DoubleVariable"), variables.map { it::class.simpleName })
        val error = VariableListCodec.read("""{"e": "plain"}""").error().get().message()
        // A plain string matches no type, and the message must start by naming the variable.
        assertTrue(error.startsWith("Variable 'e': cannot infer type"), error)
    }

    @Test
    fun `type ids fall back to this mod's namespace and presets ignore theirs`() {
        // The bare id always resolves in the loot_journal namespace, while an unknown id there
        // fails with the quoted message.
        assertEquals(AlwaysCondition, PickupCondition.CODEC.read("""{"condition": "always"}""").getOrThrow())
        assertTrue(PickupCondition.CODEC.read("""{"condition": "loot_journal:nope"}""").error().get().message().contains("Unknown type 'loot_journal:nope'"))
        // Presets are matched without their namespace, so both loot_journal:epic_glow and the bare
        // xp_glow resolve.
        assertEquals(RayGlowEffect.EPIC, IconEffect.CODEC.read("\"loot_journal:epic_glow\"").getOrThrow())
        assertEquals(RayGlowEffect.XP, IconEffect.CODEC.read("\"xp_glow\"").getOrThrow())
    }

    @Test
    fun `condition combinators match all, any or none of their conditions`() {
        val xp = XpPickupEvent(Minecraft.getInstance().player!!, 1)
        fun matches(type: String, vararg conditions: String) = PickupCondition.CODEC
            .read("""{"condition": "$type", "conditions": [${conditions.joinToString { """{"condition": "$it"}""" }}]}""").getOrThrow().matches(xp)
        // An empty all_of is true and an empty any_of is false; none_of holds only when no listed
        // condition matches the xp event.
        assertEquals(listOf(true, false, true, false, false, true),
            listOf(matches("all_of"), matches("all_of", "is_xp", "never"), matches("any_of", "never", "is_xp"),
                matches("any_of"), matches("none_of", "is_xp"), matches("none_of", "is_item")))
    }

    @Test
    fun `items are counted through nested containers`() {
        run("item test:seed", "item test:bag")
        val seed = ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("test:seed"))!!, 16)
        val bag = BuiltInRegistries.ITEM.get(ResourceLocation.parse("test:bag"))!!
        val inner = ItemStack(bag, 1).apply { set(DataComponents.CONTAINER, ItemContainerContents.fromItems(listOf(seed.copyWithCount(8)))) }
        val outer = ItemStack(bag, 1).apply { set(DataComponents.CONTAINER, ItemContainerContents.fromItems(listOf(seed, inner))) }
        // The outer bag holds 16 seeds and an inner bag with 8 more, so counting through both
        // gives 16 + 8 = 24.
        assertEquals(24, ItemCounter.count(seed, outer))
    }

    @Test
    fun `a full display queues pickups, and overflow drops the oldest waiting or the newest`() {
        run("item test:a", "item test:b", "item test:c", "item test:d")
        ClientConfig.DISPLAY_CAPACITY.set(1)
        ClientConfig.QUEUE_SIZE.set(1)
        run("pickup Steve test:a 1", "pickup Steve test:b 1", "pickup Steve test:c 1")
        // With capacity 1 and queue 1, a shows, b waits, and c arrives with the queue full, so
        // only a is drawn.
        assertEquals(listOf("item test:a"), frame().filter { it.startsWith("item") }.map { it.substringBefore(" at") })
        // c is drawn after a expires, so with SHOW_OVERFLOW_PICKUPS on, the oldest waiting pickup,
        // b, was dropped.
        assertTrue(run("wait 3.5", "frame").contains("item test:c"))
        ClientConfig.SHOW_OVERFLOW_PICKUPS.set(false)
        run("wait 100", "pickup Steve test:a 1", "pickup Steve test:b 1", "pickup Steve test:d 1")
        // With the option off, the newest pickup, d, is dropped instead, and b stays queued.
        assertTrue(run("wait 4", "frame").contains("item test:b"))
        ClientConfig.MERGE_MODE.set(ClientConfig.MergeMode.NONE)
        ClientConfig.DISPLAY_CAPACITY.set(2)
        run("wait 100", "pickup Steve test:a 1", "pickup Steve test:a 1")
        // With merging off, two pickups of the same item take two rows once capacity is 2.
        assertEquals(2, frame().count { it.startsWith("item test:a") })
    }
}
