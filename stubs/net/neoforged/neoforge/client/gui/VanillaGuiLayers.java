// Stand-in for NeoForge's VanillaGuiLayers: ids of the game's own HUD layers.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

/**
 * Only this one layer id is defined here, while NeoForge's class declares one for each vanilla HUD
 * layer.
 */
public final class VanillaGuiLayers {
    public static final ResourceLocation SELECTED_ITEM_NAME = ResourceLocation.withDefaultNamespace("selected_item_name");
}
