/*
 * Defines how one pickup row looks: text colours and shadow, icon padding and effect, panel
 * background, and banner. Its codec fills every missing part from DEFAULT. Most values are Var so
 * a theme can give them directly or by variable, and they are resolved with get() while drawing.
 * The text, icon and panel codecs are built into CODEC, which Theme uses for each "style" entry.
 */
package dev.midelix.loot_journal.client.theme.style

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.fragmentum.api.common.color.argbOf
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.banner.NoneBanner
import dev.midelix.loot_journal.client.theme.style.banner.PickupBanner
import dev.midelix.loot_journal.client.theme.style.effect.IconEffect
import dev.midelix.loot_journal.client.theme.style.effect.NoneEffect
import dev.midelix.loot_journal.client.theme.style.vars.Var

// Every part and field that a theme file leaves out takes the value of DEFAULT.
data class PickupStyle(val text: Text, val icon: Icon, val panel: Panel, val banner: PickupBanner) {

    data class Text(
        val nameColor: Var<ARGB>,
        val pickupCountColor: Var<ARGB>,
        val totalCountColor: Var<ARGB>,
        val dropShadow: Var<Boolean>,
    )

    /**
     * The left and right paddings are resolved at draw time like every other Var here.
     */
    data class Icon(val paddingLeft: Var<Int>, val paddingRight: Var<Int>, val effect: IconEffect) {

        fun render(context: PickupContext) {
            // The effect is drawn first so it sits behind the icon, for example a glow behind an
            // item.
            effect.render(context)
            context.event.renderIcon(context)
        }
    }

    data class Panel(val background: Var<ARGB>) {

        fun render(context: PickupContext) {
            // Covers the whole row including padding, because the context's width and height add
            // the padding to the layout.
            context.renderer.fill(0, 0, context.width, context.height, background.get())
        }
    }

    companion object {
        private fun color(hex: String): Var<ARGB> = Var.DirectVar(argbOf(hex))

        /**
         * Must stay declared before the codecs. They read DEFAULT while the companion is being
         * initialised, and a later declaration would leave it unset at that point.
         */
        val DEFAULT = PickupStyle(
            Text(color("#FFFFFFFF"), color("#FFAAAAAA"), color("#FF777777"), Var.DirectVar(true)),
            Icon(Var.DirectVar(2), Var.DirectVar(2), NoneEffect),
            Panel(color("#80000000")),
            NoneBanner,
        )

        private val TEXT_CODEC: Codec<Text> = RecordCodecBuilder.create { it.group(
            Var.COLOR.optionalFieldOf("name_color", DEFAULT.text.nameColor).forGetter(Text::nameColor),
            Var.COLOR.optionalFieldOf("pickup_count_color", DEFAULT.text.pickupCountColor).forGetter(Text::pickupCountColor),
            Var.COLOR.optionalFieldOf("total_count_color", DEFAULT.text.totalCountColor).forGetter(Text::totalCountColor),
            Var.BOOL.optionalFieldOf("drop_shadow", DEFAULT.text.dropShadow).forGetter(Text::dropShadow),
        ).apply(it, ::Text) }

        private val ICON_CODEC: Codec<Icon> = RecordCodecBuilder.create { it.group(
            Var.INT.optionalFieldOf("padding_left", DEFAULT.icon.paddingLeft).forGetter(Icon::paddingLeft),
            Var.INT.optionalFieldOf("padding_right", DEFAULT.icon.paddingRight).forGetter(Icon::paddingRight),
            IconEffect.CODEC.optionalFieldOf("effect", NoneEffect).forGetter(Icon::effect),
        ).apply(it, ::Icon) }

        /**
         * Wraps a single-field map codec as a plain codec, so "panel" is an object whose only key
         * is "background".
         */
        private val PANEL_CODEC: Codec<Panel> =
            Var.COLOR.optionalFieldOf("background", DEFAULT.panel.background).xmap(::Panel, Panel::background).codec()

        /**
         * Missing parts fall back to DEFAULT, and a missing banner falls back to NoneBanner.
         */
        val CODEC: Codec<PickupStyle> = RecordCodecBuilder.create { it.group(
            TEXT_CODEC.optionalFieldOf("text", DEFAULT.text).forGetter(PickupStyle::text),
            ICON_CODEC.optionalFieldOf("icon", DEFAULT.icon).forGetter(PickupStyle::icon),
            PANEL_CODEC.optionalFieldOf("panel", DEFAULT.panel).forGetter(PickupStyle::panel),
            PickupBanner.CODEC.optionalFieldOf("banner", NoneBanner).forGetter(PickupStyle::banner),
        ).apply(it, ::PickupStyle) }
    }
}
