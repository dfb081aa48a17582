package dev.midelix.loot_journal.client.layout.token

import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.PickupStyle

/**
 * A layout element that reports its width for an event and style, so PickupLayout can place it,
 * and then draws itself at the x it was given.
 */
interface LayoutToken {

    val id: String

    fun measureWidth(event: PickupEvent, style: PickupStyle): Int

    fun render(context: PickupContext, x: Int)
}
