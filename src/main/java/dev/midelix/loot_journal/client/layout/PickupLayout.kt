/*
 * Turns an ordered list of layout tokens into x positions and widths for one event. The order is
 * reversed when mirrored. The placement is then used to draw each token at its x.
 */
package dev.midelix.loot_journal.client.layout

import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.layout.token.CountToken
import dev.midelix.loot_journal.client.layout.token.IconToken
import dev.midelix.loot_journal.client.layout.token.LayoutToken
import dev.midelix.loot_journal.client.layout.token.NameToken
import dev.midelix.loot_journal.client.layout.token.TotalToken
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.PickupStyle

class PickupLayout(private val tokens: List<LayoutToken>) {

    class Placed(val token: LayoutToken, val x: Int, val width: Int) {
        /**
         * Middle of the token's span as a double, for example x 20 and width 15 give 27.5.
         */
        val centerX get() = x + width / 2.0
    }

    class Placement(val tokens: List<Placed>) {
        val width = tokens.sumOf { it.width }

        fun findFirst(id: String) = tokens.firstOrNull { it.token.id == id }
    }

    /**
     * Tokens are laid out left to right, each starting where the last ended. With widths 20, 50
     * and 15, they get x 0, 20 and 70 and a total of 85. Mirrored, the same tokens get x 0, 15 and
     * 65 in reverse order.
     */
    fun place(event: PickupEvent, style: PickupStyle, mirrored: Boolean): Placement {
        var x = 0
        return Placement((if (mirrored) tokens.reversed() else tokens).map { token ->
            Placed(token, x, token.measureWidth(event, style)).also { x += it.width }
        })
    }

    fun render(context: PickupContext) {
        // Draws from the placement held by the context, not from this layout's own token list.
        context.layout.tokens.forEach { it.token.render(context, it.x) }
    }

    companion object {
        private val TOKENS = listOf(IconToken, NameToken, CountToken, TotalToken).associateBy { it.id }

        /**
         * Splits on commas and spaces, then trims and uppercases each piece. Empty or unknown
         * pieces are dropped and duplicates kept. "icon, name" gives the pieces "icon", "" and
         * "name", so two tokens remain.
         */
        fun parse(order: String) = PickupLayout(order.split(',', ' ').mapNotNull { TOKENS[it.trim().uppercase()] })
    }
}
