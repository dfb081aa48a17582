/*
 * Base for pickup events: keeps the player and a style that is set through bindStyle before the
 * event is drawn.
 */
package dev.midelix.loot_journal.client.event

import dev.midelix.loot_journal.client.theme.style.PickupStyle
import net.minecraft.client.player.AbstractClientPlayer

abstract class AbstractPickupEvent(override val player: AbstractClientPlayer) : PickupEvent {

    /**
     * Reading this before bindStyle throws, since it is lateinit. PickupOverlay.add binds it
     * before storing the event.
     */
    lateinit var style: PickupStyle
        private set

    override fun bindStyle(style: PickupStyle) {
        this.style = style
    }
}
