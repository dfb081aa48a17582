/*
 * Describes the layout of a theme file and the codec that reads it: a required name and style
 * list, plus an optional description and variables. bake then turns the decoded theme into a
 * BakedTheme under a given id.
 */
package dev.midelix.loot_journal.client.theme

import com.mojang.datafixers.util.Pair
import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.midelix.loot_journal.client.theme.condition.AlwaysCondition
import dev.midelix.loot_journal.client.theme.condition.PickupCondition
import dev.midelix.loot_journal.client.theme.style.PickupStyle
import dev.midelix.loot_journal.client.theme.variable.Variable
import dev.midelix.loot_journal.client.theme.variable.VariableListCodec
import net.minecraft.resources.ResourceLocation

/**
 * A theme file: its styles are tried in order, each under its "when" condition (always, if left
 * out).
 */
data class Theme(
    val name: String,
    val description: String,
    val variables: List<Variable<*>>,
    val styles: List<Pair<PickupCondition, PickupStyle>>,
) {

    /**
     * Variables are indexed by their key, and when two share a key the later one wins.
     */
    fun bake(id: ResourceLocation) = BakedTheme(id, name, description, variables.associateBy { it.key }, styles)

    companion object {

        private val STYLE_ENTRY: Codec<Pair<PickupCondition, PickupStyle>> = RecordCodecBuilder.create { it.group(
            PickupCondition.CODEC.optionalFieldOf("when", AlwaysCondition).forGetter(Pair<PickupCondition, PickupStyle>::getFirst),
            PickupStyle.CODEC.fieldOf("style").forGetter(Pair<PickupCondition, PickupStyle>::getSecond),
        ).apply(it, Pair<PickupCondition, PickupStyle>::of) }

        // If the description is missing it becomes "", and missing variables become an empty list.
        // A file without "name" or "styles" fails to decode.
        val CODEC: Codec<Theme> = RecordCodecBuilder.create { it.group(
            Codec.STRING.fieldOf("name").forGetter(Theme::name),
            Codec.STRING.optionalFieldOf("description", "").forGetter(Theme::description),
            VariableListCodec.optionalFieldOf("variables", emptyList()).forGetter(Theme::variables),
            STYLE_ENTRY.listOf().fieldOf("styles").forGetter(Theme::styles),
        ).apply(it, ::Theme) }
    }
}
