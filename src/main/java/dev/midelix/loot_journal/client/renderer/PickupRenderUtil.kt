/*
 * Draws one pickup entry and formats counts for display. render wraps all drawing in blending, a
 * progress-based modulation and a pushed pose, then places the entry's panel, shifts by padding,
 * draws a banner under the icon token when the layout has one, and hands the rest to the cached
 * layout. The pops at the end undo each push in reverse order. abbreviate scales large values to a
 * K, M or B suffix only while the config option is on.
 */
package dev.midelix.loot_journal.client.renderer

import com.mojang.blaze3d.systems.RenderSystem
import dev.midelix.loot_journal.client.layout.token.IconToken
import dev.midelix.loot_journal.config.ClientConfig
import kotlin.math.abs

object PickupRenderUtil {

    const val PICKUP_HEIGHT = 14

    fun render(context: PickupContext) {

        RenderSystem.enableBlend()
        context.pushModulate(context.progress)
        context.renderer.pose.pushPose()
        context.renderer.pose.translate(context.originOffset, 0.0, 80.0)

        context.style.panel.render(context)
        // The panel is drawn before this shift, so it also covers the padding area.
        context.renderer.pose.translate(context.paddingEdge, context.paddingTop, 0.0)

        val iconPosition = context.layout.findFirst(IconToken.id)
        if (iconPosition != null) {
            context.renderer.pose.pushPose()
            // 7.0 is half of PICKUP_HEIGHT.
            context.renderer.pose.translate(iconPosition.centerX, 7.0, 0.0)
            context.style.banner.render(context)
            context.renderer.pose.popPose()
        }

        ClientConfig.Cache.LAYOUT.render(context)

        // Unwinding in reverse keeps pose, modulation and blend state from leaking into the next
        // entry.
        context.renderer.pose.popPose()
        context.popModulate()
        RenderSystem.disableBlend()
    }

    fun abbreviate(value: Int): String =
        abbreviate(value.toDouble())

    fun abbreviate(value: Double): String {
        // With the option off, 1234.9 truncates to "1234".
        if (!ClientConfig.ABBREVIATE_NUMBERS.get()) return value.toInt().toString()
        // Comparing abs means negative values get a suffix too; 1_234_567 becomes 1.234567 and
        // prints "1.2M".
        return if (abs(value) >= 1_000_000_000) abbreviate(value / 1_000_000_000, "B")
        else if (abs(value) >= 1_000_000) abbreviate(value / 1_000_000, "M")
        else if (abs(value) >= 1_000) abbreviate(value / 1_000, "K")
        else value.toInt().toString()
    }

    // Values of 100 and above drop the decimal place
    private fun abbreviate(value: Double, suffix: String): String {
        // 150_000 gives "150K", while 12_345 gives "12.3K".
        return if (value >= 100.0) {
            "%.0f%s".format(value, suffix)
        } else {
            "%.1f%s".format(value, suffix)
        }
    }

}
