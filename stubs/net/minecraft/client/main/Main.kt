// Stand-in for the game: it plays the loader's part (Fabric: fabric.mod.json's entrypoints; NeoForge:
// the @Mod classes of neoforge.mods.toml's mods, then RegisterGuiLayersEvent) and the game's and
// server's part, driven by commands typed on standard input.
package net.minecraft.client.main

import com.google.gson.JsonParser
import com.mojang.authlib.GameProfile
import dev.midelix.fragmentum.api.config.dsl.ConfigScreen
import dev.midelix.fragmentum.api.network.PacketPayload
import dev.midelix.fragmentum.api.registry.AssetRegistry
import io.netty.buffer.Unpooled
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.minecraft.Util
import net.minecraft.client.DeltaTracker
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.LayeredDraw
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.multiplayer.ClientPacketListener
import net.minecraft.client.multiplayer.PlayerInfo
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.client.player.LocalPlayer
import net.minecraft.client.player.RemotePlayer
import net.minecraft.core.Registry
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.network.chat.Component
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.protocol.game.ClientboundTakeItemEntityPacket
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.resources.ResourceManager
import net.minecraft.sounds.SoundEvents
import net.minecraft.tags.TagKey
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.ExperienceOrb
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Rarity
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.BusBuilder
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.ModContainer
import net.neoforged.fml.common.Mod
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent
import net.neoforged.neoforge.client.gui.IConfigScreenFactory
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID

object Main {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory")
        val game = Game(args.getOrElse(0) { "fabric" }, args.getOrNull(1)?.takeIf(String::isNotBlank)?.let(Path::of))
        println("Started on ${game.loader}. Type 'help' for the commands.")
        while (true) {
            val line = readLine()?.trim() ?: break
            if (line == "quit") break
            if (line.isNotEmpty()) println(runCatching { game.run(line) }.getOrElse { "Error: $it" })
        }
    }
}

class Game(val loader: String, private val pack: Path?) {
    private val minecraft = Minecraft.getInstance()
    private val level = ClientLevel()
    private val layers = mutableListOf<LayeredDraw.Layer>()
    private val containers = mutableListOf<ModContainer>()
    private var nextId = 1

    init {
        // Touching ITEM_PICKUP initialises SoundEvents, which registers its sounds; Minecraft
        // registers them during its bootstrap instead.
        SoundEvents.ITEM_PICKUP
        when (loader) {
            "fabric" -> startFabric()
            "neoforge" -> startNeoForge()
            else -> error("Unknown loader '$loader'")
        }
        reload()
        minecraft.level = level
        minecraft.connection = ClientPacketListener(level)
        // The local player is always named Steve with a random UUID, where Minecraft takes the
        // profile of the logged-in account.
        minecraft.player = join(LocalPlayer(GameProfile(UUID.randomUUID(), "Steve")))
    }

    private fun resource(name: String) = javaClass.classLoader.getResource(name)!!

    private fun startFabric() {
        val entrypoints = resource("fabric.mod.json").openStream().reader().use(JsonParser::parseReader).asJsonObject.getAsJsonObject("entrypoints")
        fun create(side: String) = entrypoints.getAsJsonArray(side).map { Class.forName(it.asString).getConstructor().newInstance() }
        create("main").forEach { (it as ModInitializer).onInitialize() }
        create("client").forEach { (it as ClientModInitializer).onInitializeClient() }
        layers += LayeredDraw.Layer { graphics, delta -> HudRenderCallback.EVENT.listeners.forEach { it.onHudRender(graphics, delta) } }
    }

    private fun startNeoForge() {
        val toml = resource("META-INF/neoforge.mods.toml")
        // Only the modId of each [[mods]] table is read, by splitting the text, whereas NeoForge
        // parses the whole TOML file.
        val modIds = toml.readText().split("[[").filter { it.startsWith("mods]]") }
            .map { Regex("""modId\s*=\s*"([^"]+)"""").find(it)!!.groupValues[1] }
        val root = Path.of(toml.toURI()).parent.parent
        val modClasses = Files.walk(root).use { files ->
            files.filter { it.toString().endsWith(".class") }.toList()
                .map { Class.forName(root.relativize(it).toString().removeSuffix(".class").replace('/', '.'), false, javaClass.classLoader) }
                .filter { it.isAnnotationPresent(Mod::class.java) }
        }
        for (modId in modIds) {
            val bus = BusBuilder.builder().build()
            val container = ModContainer(modId)
            // Classes for both sides are built before client-only ones.
            modClasses.map { it to it.getAnnotation(Mod::class.java) }
                .filter { (_, mod) -> mod.value == modId && Dist.CLIENT in mod.dist }
                .sortedByDescending { (_, mod) -> mod.dist.size }
                .forEach { (type, _) ->
                    val constructor = type.constructors.single()
                    constructor.newInstance(*constructor.parameterTypes.map { mapOf(IEventBus::class.java to bus, ModContainer::class.java to container, Dist::class.java to Dist.CLIENT)[it] }.toTypedArray())
                }
            layers += RegisterGuiLayersEvent().also(bus::post).layers.map { it.second }
            containers += container
        }
    }

    private fun reload(): String {
        val roots = javaClass.classLoader.getResources("assets").toList().map { Path.of(it.toURI()).parent } + listOfNotNull(pack)
        AssetRegistry.reload(ResourceManager(roots))
        return "Reloaded resources from ${roots.joinToString()}"
    }

    private fun <T : Entity> join(entity: T): T {
        entity.id = nextId++
        level.addEntity(entity)
        if (entity is AbstractClientPlayer) minecraft.connection!!.onlinePlayers += PlayerInfo(entity.gameProfile)
        return entity
    }

    private fun player(name: String) = level.entities().filterIsInstance<AbstractClientPlayer>().first { it.gameProfile.name == name }

    private fun stack(id: String, count: String) =
        ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)) ?: error("No item '$id'"), count.toInt())

    private fun take(player: AbstractClientPlayer, entity: Entity, amount: Int): String {
        join(entity)
        minecraft.connection!!.handleTakeItemEntity(ClientboundTakeItemEntityPacket(entity.id, player.id, amount))
        return "${player.gameProfile.name} picked up ${if (entity is ItemEntity) "$amount ${entity.item.item}" else "an XP orb"}"
    }

    private val screen get() = minecraft.screen as? ConfigScreen ?: error("No config screen is open: type 'config'")

    fun run(line: String): String {
        val words = line.split(Regex("\\s+"))
        val args = words.drop(1)
        return when (words[0]) {
            "help" -> "Commands: item, player, pickup, xp, payload, wait, frame, sounds, config, screen, set, press, save, close, reload, quit (see README.md)"
            "item" -> {
                val id = ResourceLocation.parse(args[0])
                val rarity = args.getOrNull(1)?.let { Rarity.valueOf(it.uppercase()) } ?: Rarity.COMMON
                Registry.register(BuiltInRegistries.ITEM, id, Item(rarity))
                args.drop(2).forEach { tag ->
                    BuiltInRegistries.ITEM.tags.getOrPut(TagKey.create(Registries.ITEM, ResourceLocation.parse(tag.removePrefix("#")))) { mutableSetOf() } += id
                }
                "Defined $id ($rarity) with tags ${args.drop(2)}"
            }
            "player" -> join(RemotePlayer(GameProfile(UUID.randomUUID(), args[0]))).let { "${args[0]} joined" }
            "pickup" -> player(args[0]).let { player ->
                val stack = stack(args[1], args[2])
                player.inventory.items += stack.copyWithCount(stack.count)
                take(player, ItemEntity(stack), stack.count)
            }
            "xp" -> take(player(args[0]), ExperienceOrb(args[1].toInt()), 1)
            "payload" -> {
                val buf = Unpooled.buffer()
                val channel = when (args[0]) {
                    "item" -> "item_picked".also { ItemStack.STREAM_CODEC.encode(buf, stack(args[1], args[2])) }
                    "xp" -> "xp_picked".also { ByteBufCodecs.INT.encode(buf, args[1].toInt()) }
                    else -> error("payload item <id> <count> | payload xp <amount>")
                }
                PacketPayload.receive(minecraft.player!!, ResourceLocation.fromNamespaceAndPath("loot_journal", channel), buf)
                "Sent loot_journal:$channel"
            }
            "wait" -> { Util.clock += (args[0].toDouble() * 1000).toLong(); "Time is ${Util.clock / 1000.0} s" }
            "frame" -> GuiGraphics().also { g -> layers.forEach { it.render(g, DeltaTracker.ONE) } }.draws.joinToString("\n").ifEmpty { "(nothing drawn)" }
            "sounds" -> level.playedSounds.joinToString("\n").ifEmpty { "(no sound)" }.also { level.playedSounds.clear() }
            "config" -> {
                val container = containers.firstOrNull() ?: error("No mod list with config screens on $loader")
                val factory = container.getCustomExtension(IConfigScreenFactory::class.java).orElseThrow()
                // The parent is a bare Screen titled Mods, and only the first mod's factory is
                // used; NeoForge opens it from its mod list.
                minecraft.setScreen(factory.createScreen(container, Screen(Component.literal("Mods"))))
                screen.describe()
            }
            "screen" -> screen.describe()
            "set" -> screen.set(args[0], args.drop(1).joinToString(" "))
            "press" -> screen.press(args[0]) + "\n" + screen.describe()
            "save" -> screen.save().let { "Saved" }
            "close" -> screen.close().let { "Back to ${minecraft.screen?.title?.getString()}" }
            "reload" -> reload()
            else -> "Unknown command '${words[0]}'"
        }
    }
}
