/*
 * game is created lazily on the first run call. It points the game directory at a temp folder,
 * writes four theme files into a pack, and starts Game with that pack. reset returns every config
 * value and theme override to its default, rebuilds Cache and the active theme, then waits long
 * enough for earlier rows to expire. run sends each command and joins their outputs with newlines.
 */
package dev.midelix.loot_journal

import dev.midelix.loot_journal.client.registry.ThemeRegistry
import dev.midelix.loot_journal.config.ClientConfig
import net.minecraft.client.Minecraft
import net.minecraft.client.main.Game
import java.nio.file.Files

// One game for the whole run, started on NeoForge with a pack of one good and three broken themes.
object TestGame {

    private val dir = Files.createTempDirectory("loot_journal")

    private val game by lazy {
        // Set before Game starts, so ClientConfig's file and the pack land in the temp folder.
        Minecraft.getInstance().gameDirectory = dir.toFile()
        val themes = dir.resolve("pack/assets/extra/themes").also { Files.createDirectories(it) }
        Files.writeString(themes.resolve("neon.json"), """{"name": "Neon", "styles": [{"style": {"text": {"name_color": "#FF00FFFF"}}}]}""")
        Files.writeString(themes.resolve("bad_variable.json"), """{"name": "B", "variables": {"label": "plain"}, "styles": []}""")
        Files.writeString(themes.resolve("bad_tuple.json"), """{"name": "B", "styles": [{"style": {"banner": {"type": "texture", "texture": "a:b", "size": [1], "region": [0, 0, 1, 1], "pivot": [0, 0]}}}]}""")
        Files.writeString(themes.resolve("bad_condition.json"), """{"name": "B", "styles": [{"when": {"condition": "nope"}, "style": {}}]}""")
        Game("neoforge", dir.resolve("pack"))
    }

    fun reset() {
        @Suppress("UNCHECKED_CAST")
        ClientConfig.VALUES.forEach { (it as ClientConfig.Value<Any>).set(it.default) }
        ThemeRegistry.stream().forEach { it.overrides.entrySet().clear(); it.clearCache() }
        ClientConfig.Cache.refresh()
        ThemeRegistry.updateActiveTheme()
        run("wait 100")
        run("sounds")
    }

    fun run(vararg commands: String): String = commands.joinToString("\n") { game.run(it) }

    fun frame(): List<String> = run("wait 0.5", "frame").lines().drop(1)
}
