/*
 * For the local player's pickups, draws the abbreviated running total in the style's total colour;
 * for other players' pickups, draws a 12 pixel face instead. measureWidth follows the same split
 * so the reserved space matches what render draws: 12 for another player, 0 when the event does
 * not support totals, and otherwise the width of the text.
 */
package dev.midelix.loot_journal.client.layout.token

import dev.midelix.loot_journal.api.LootJournalClientApi
import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.renderer.PickupRenderUtil
import dev.midelix.loot_journal.client.theme.style.PickupStyle

import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.Style

object TotalToken : LayoutToken {

    override val id = "TOTAL"

    override fun measureWidth(event: PickupEvent, style: PickupStyle): Int {
        // This runs before the supportsTotalCount check, so another player's pickup always
        // reserves room for the face, even when totals are unsupported.
        if (!LootJournalClientApi.isLocalPlayer(event.player)) return 12
        if (!event.supportsTotalCount) return 0
        return Minecraft.getInstance().font.width(format(event.total, null))
    }

    override fun render(context: PickupContext, x: Int) {
        val event = context.event
        if (LootJournalClientApi.isLocalPlayer(event.player)) {
            if (!event.supportsTotalCount) return
            context.renderer.renderString(
                format(event.total, context.style),
                x, 3,
                dropShadow = context.style.text.dropShadow.get()
            )
        } else {
            // Pickups of other players show their face instead of a total
            context.renderer.renderPlayerFace(
                event.player,
                x, 1, 12
            )
        }
    }

    private fun format(total: Int, style: PickupStyle?): Component {
        // During measuring the style is null, so the colour falls back to white, which does not
        // change the width.
        val rgb = style?.text?.totalCountColor?.get()?.toRGB()?.decimal() ?: 0xFFFFFF
        return Component.literal(PickupRenderUtil.abbreviate(total)).withStyle(Style.EMPTY.withColor(rgb))
    }
}
