/*
 * Client-only NeoForge startup for the mod. Construction runs the shared client initialization,
 * then adds a GUI layer registration to the mod event bus and registers a config screen factory.
 * The registered layer hands each frame's drawing to PickupOverlay.
 */
package dev.midelix.loot_journal.platform.neoforge;

import dev.midelix.loot_journal.LootJournal;
import dev.midelix.loot_journal.LootJournalClient;
import dev.midelix.loot_journal.client.renderer.PickupOverlay;
import dev.midelix.loot_journal.config.ConfigScreenBuilder;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@Mod(value = "loot_journal", dist = Dist.CLIENT)
public class NeoforgeClientEntrypoint {
    public NeoforgeClientEntrypoint(IEventBus eventBus, ModContainer container) {
        LootJournalClient.INSTANCE.onInitializeClient();
        // The listener runs later, when RegisterGuiLayersEvent is posted on this mod bus.
        eventBus.addListener(NeoforgeClientEntrypoint::registerGuiLayers);
        container.registerExtensionPoint(IConfigScreenFactory.class, NeoforgeClientEntrypoint::createConfigScreen);
    }

    /**
     * The container argument is ignored; only the parent screen is passed on to the builder.
     */
    private static Screen createConfigScreen(ModContainer container, Screen parent) {
        return ConfigScreenBuilder.INSTANCE.create(parent);
    }

    private static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // Drawn above the selected item name layer. Its id comes from LootJournal.id with the path
        // pickup_overlay.
        event.registerAbove(VanillaGuiLayers.SELECTED_ITEM_NAME, LootJournal.INSTANCE.id("pickup_overlay"), NeoforgeClientEntrypoint::renderPickupOverlay);
    }

    /**
     * The DeltaTracker is dropped, since render takes only the graphics context.
     */
    private static void renderPickupOverlay(GuiGraphics graphics, DeltaTracker delta) {
        PickupOverlay.INSTANCE.render(graphics);
    }
}
