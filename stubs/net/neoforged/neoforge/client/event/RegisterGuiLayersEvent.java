// Stand-in for NeoForge's RegisterGuiLayersEvent, posted on the mod bus: mods place their HUD
// layers among the game's own ones (which draw nothing here).
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class RegisterGuiLayersEvent extends Event {
    private final List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> layers = new ArrayList<>();

    public RegisterGuiLayersEvent() {
        VanillaGuiLayers.ALL.forEach(id -> layers.add(Map.entry(id, (graphics, delta) -> { })));
    }

    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        int index = layers.stream().map(Map.Entry::getKey).toList().indexOf(other);
        layers.add(index + 1, Map.entry(id, layer));
    }

    public List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> getLayers() {
        return layers;
    }
}
