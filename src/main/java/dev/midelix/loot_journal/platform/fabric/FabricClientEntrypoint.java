package dev.midelix.loot_journal.platform.fabric;

import dev.midelix.loot_journal.LootJournalClient;
import dev.midelix.loot_journal.client.renderer.PickupOverlay;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_332;

public final class FabricClientEntrypoint implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        LootJournalClient.INSTANCE.onInitializeClient();
        // Called once per HUD frame, after the shared client setup above has run.
        HudRenderCallback.EVENT.register(FabricClientEntrypoint::renderPickupOverlay);
    }

    /**
     * The tickDelta argument is unused, so drawing never depends on partial ticks.
     */
    private static void renderPickupOverlay(final class_332 graphics, final float tickDelta) {
        PickupOverlay.INSTANCE.render(graphics);
    }

}
