/*
 * Connects the client side of the mod to Fabric: startup runs the shared client initialization,
 * then registers a HUD callback that passes each HUD draw's graphics context to the pickup
 * overlay.
 */
package dev.midelix.loot_journal.platform.fabric;

import dev.midelix.loot_journal.LootJournalClient;
import dev.midelix.loot_journal.client.renderer.PickupOverlay;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;

public final class FabricClientEntrypoint implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        LootJournalClient.INSTANCE.onInitializeClient();
        // The method reference fits HudRenderCallback's two-argument signature, and Fabric calls
        // it on every HUD render.
        HudRenderCallback.EVENT.register(FabricClientEntrypoint::renderPickupOverlay);
    }

    /**
     * The delta tracker is unused, so drawing never depends on partial ticks.
     */
    private static void renderPickupOverlay(final GuiGraphics graphics, final DeltaTracker delta) {
        PickupOverlay.INSTANCE.render(graphics);
    }

}
