/*
 * Carries everything one pickup row needs while drawing: the event, renderer, style, token
 * placement, mirroring and animation values. It also derives the row's padded size and keeps a
 * stack of shader colour multipliers. Callers push a tint before drawing and pop it afterwards, so
 * nested tints multiply.
 */
package dev.midelix.loot_journal.client.renderer

import com.mojang.blaze3d.systems.RenderSystem
import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.layout.PickupLayout
import dev.midelix.loot_journal.client.theme.style.PickupStyle
import dev.midelix.loot_journal.config.ClientConfig

class PickupContext(
    val event: PickupEvent,
    val renderer: PickupRenderer,
    val style: PickupStyle,
    val layout: PickupLayout.Placement,
    val isMirrored: Boolean,
    val progress: Float,
    val pulse: Float,
) {

    /**
     * When mirrored, the row is laid out from its right side, so the right padding is the leading
     * edge.
     */
    val paddingEdge = (if (isMirrored) ClientConfig.ELEMENT_PADDING_RIGHT else ClientConfig.ELEMENT_PADDING_LEFT).get().toDouble()
    val paddingTop = ClientConfig.ELEMENT_PADDING_TOP.get().toDouble()
    /**
     * For example, padding 4 on the left and 6 on the right around a layout width of 100 gives
     * 110.
     */
    val width = ClientConfig.ELEMENT_PADDING_LEFT.get() + layout.width + ClientConfig.ELEMENT_PADDING_RIGHT.get()
    val height = ClientConfig.ELEMENT_PADDING_TOP.get() + PickupRenderUtil.PICKUP_HEIGHT + ClientConfig.ELEMENT_PADDING_BOTTOM.get()

    /**
     * When mirrored, the row's origin is its right edge, so drawing starts a full width to the
     * left, for example -110.
     */
    val originOffset = if (isMirrored) -width.toDouble() else 0.0

    /**
     * The base entry is plain white at full alpha. It must never be popped, because applyModulate
     * reads last() and would throw on an empty deque.
     */
    private val modulates = ArrayDeque(listOf(floatArrayOf(1f, 1f, 1f, 1f)))

    fun pushModulate(alpha: Float) = pushModulate(floatArrayOf(1f, 1f, 1f, alpha))

    fun pushModulate(color: ARGB) =
        pushModulate(floatArrayOf(color.red / 255f, color.green / 255f, color.blue / 255f, color.alpha / 255f))

    private fun pushModulate(factors: FloatArray) {
        // Each new entry is the current top multiplied channel by channel. Pushing alpha 0.5 twice
        // gives 0.25.
        modulates.addLast(FloatArray(4) { modulates.last()[it] * factors[it] })
        applyModulate()
    }

    fun popModulate() {
        modulates.removeLast()
        // Re-applying after removal restores the enclosing tint. Every pushModulate must therefore
        // be matched by exactly one popModulate.
        applyModulate()
    }

    private fun applyModulate() = modulates.last().let { RenderSystem.setShaderColor(it[0], it[1], it[2], it[3]) }
}
