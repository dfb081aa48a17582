// Stand-in for NeoForge's RegisterGuiLayersEvent: mods place HUD layers among the game's own.
package net.neoforged.neoforge.client.event

import net.minecraft.client.gui.LayeredDraw
import net.minecraft.resources.ResourceLocation
import net.neoforged.bus.api.Event
import net.neoforged.neoforge.client.gui.VanillaGuiLayers

class RegisterGuiLayersEvent : Event() {
    /**
     * Only the selected-item-name layer is present, and it draws nothing; NeoForge lists all
     * vanilla layers.
     */
    val layers = mutableListOf(VanillaGuiLayers.SELECTED_ITEM_NAME to LayeredDraw.Layer { _, _ -> })

    fun registerAbove(other: ResourceLocation, id: ResourceLocation, layer: LayeredDraw.Layer) =
        layers.add(layers.indexOfFirst { it.first == other } + 1, id to layer)
}
