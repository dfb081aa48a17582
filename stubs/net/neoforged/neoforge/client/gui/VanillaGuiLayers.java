// Stand-in for NeoForge's VanillaGuiLayers: ids of the game's own HUD layers, in drawing order.
package net.neoforged.neoforge.client.gui;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
    public static final ResourceLocation HOTBAR = ResourceLocation.fromNamespaceAndPath("minecraft", "hotbar");
    public static final ResourceLocation SELECTED_ITEM_NAME = ResourceLocation.fromNamespaceAndPath("minecraft", "selected_item_name");
    public static final ResourceLocation CHAT = ResourceLocation.fromNamespaceAndPath("minecraft", "chat");
    public static final List<ResourceLocation> ALL = List.of(HOTBAR, SELECTED_ITEM_NAME, CHAT);
}
