/*
 * Draws the pickup count as an "x" prefix plus the abbreviated count, and reports the pixel width
 * of that text so the layout can reserve space before rendering. Measuring and rendering both
 * build the text through format, so the two widths agree. A zero count takes no width and draws
 * nothing.
 */
package dev.midelix.loot_journal.client.layout.token

import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.renderer.PickupRenderUtil
import dev.midelix.loot_journal.client.theme.style.PickupStyle

import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.Style

object CountToken : LayoutToken {

    override val id = "COUNT"

    override fun measureWidth(event: PickupEvent, style: PickupStyle): Int {
        val count = event.count
        if (count == 0) return 0
        return Minecraft.getInstance().font.width(format(count, null))
    }

    override fun render(context: PickupContext, x: Int) {
        val count = context.event.count
        if (count == 0) return
        context.renderer.renderString(
            format(count, context.style),
            x, 3,
            dropShadow = context.style.text.dropShadow.get()
        )
    }

    private fun format(count: Int, style: PickupStyle?): Component {
        // Measuring passes a null style, so the colour falls back to white; the colour has no
        // effect on the measured width.
        val rgb = style?.text?.pickupCountColor?.get()?.toRGB()?.decimal() ?: 0xFFFFFF
        return Component.literal("x${PickupRenderUtil.abbreviate(count)}").withStyle(Style.EMPTY.withColor(rgb))
    }
}
