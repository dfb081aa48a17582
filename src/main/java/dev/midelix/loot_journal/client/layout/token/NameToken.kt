/*
 * Draws the pickup's display name in the style's name colour and measures its width with the game
 * font.
 */
package dev.midelix.loot_journal.client.layout.token

import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.PickupStyle

import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.Style

object NameToken : LayoutToken {

    override val id = "NAME"

    override fun measureWidth(event: PickupEvent, style: PickupStyle): Int {
        return Minecraft.getInstance().font.width(event.displayName)
    }

    override fun render(context: PickupContext, x: Int) {
        val color = context.style.text.nameColor.get().toRGB().decimal()
        // The colour is set on a new empty parent, so the event's own name component is not
        // restyled; the name takes that colour wherever it has no colour of its own.
        val text = Component.empty().append(context.event.displayName)
        val component = text.withStyle(Style.EMPTY.withColor(color))
        context.renderer.renderString(
            component, x, 3,
            dropShadow = context.style.text.dropShadow.get()
        )
    }
}
