/*
 * Fabric's common initializer; it only forwards to LootJournal's shared onInitialize.
 */
package dev.midelix.loot_journal.platform.fabric;

import dev.midelix.loot_journal.LootJournal;

import net.fabricmc.api.ModInitializer;

/**
 * Runs on client and server; client-only setup lives in FabricClientEntrypoint.
 */
public final class FabricEntrypoint implements ModInitializer {

    @Override
    public void onInitialize() {
        LootJournal.INSTANCE.onInitialize();
    }
}
