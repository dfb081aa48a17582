/*
 * Draws the pickup's icon at a fixed 16 pixel size with configurable side padding, and enlarges
 * and lifts it according to the context's pulse. The style's icon renderer draws around an origin
 * moved to the icon's centre, inside a pushed pose that is popped afterwards.
 */
package dev.midelix.loot_journal.client.layout.token

import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.PickupStyle

object IconToken : LayoutToken {

    override val id = "ICON"
    private const val ICON_SIZE = 16

    override fun measureWidth(event: PickupEvent, style: PickupStyle): Int {
        return ICON_SIZE + style.icon.paddingLeft.get() + style.icon.paddingRight.get()
    }

    override fun render(context: PickupContext, x: Int) {
        // For example, a pulse of 0.5 gives a scale of 1.1 and, with the second translate, a 2
        // pixel lift.
        val scale = 1.0f + context.pulse * 0.2f
        // In mirrored layouts the right padding is the one that comes before the icon.
        val padding = if (context.isMirrored) context.style.icon.paddingRight.get() else context.style.icon.paddingLeft.get()
        val anchorX = x + padding + 8.0
        val anchorY = 7.0
        context.renderer.pose.pushPose()
        context.renderer.pose.translate(anchorX, anchorY, 0.0)
        context.renderer.pose.translate(0.0, -4.0 * context.pulse, 0.0)
        context.renderer.pose.scale(scale, scale, 1.0f)
        context.style.icon.render(context)
        context.renderer.pose.popPose()
    }
}
