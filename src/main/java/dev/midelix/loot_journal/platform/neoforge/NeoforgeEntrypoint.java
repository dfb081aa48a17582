/*
 * Common NeoForge entry point. Constructing it runs the shared LootJournal initialization and
 * leaves the event bus unused.
 */
package dev.midelix.loot_journal.platform.neoforge;

import dev.midelix.loot_journal.LootJournal;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("loot_journal")
public class NeoforgeEntrypoint {
    public NeoforgeEntrypoint(IEventBus eventBus) {
        LootJournal.INSTANCE.onInitialize();
    }
}
