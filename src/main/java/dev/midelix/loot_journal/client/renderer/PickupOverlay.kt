/*
 * Keeps pickup rows on screen and in a waiting queue, merges new pickups into existing rows, and
 * draws the rows each frame. Both add and render first call update, which drops rows whose display
 * and fade-out time have passed and promotes queued entries into free slots. Times are wall-clock
 * milliseconds; config durations are seconds.
 */
package dev.midelix.loot_journal.client.renderer

import dev.midelix.fragmentum.api.common.easing.Easing
import dev.midelix.loot_journal.client.event.AbstractPickupEvent
import dev.midelix.loot_journal.client.registry.ThemeRegistry
import dev.midelix.loot_journal.config.ClientConfig
import dev.midelix.loot_journal.versioned.GuiRenderer
import net.minecraft.Util
import net.minecraft.client.gui.GuiGraphics

object PickupOverlay {

    private class Entry(val event: AbstractPickupEvent) {
        var shownAt = 0L
        /**
         * Reset by merges, which restarts the display time and so pushes back the fade-out.
         */
        var refreshedAt = 0L
        var pulsedAt: Long? = null
    }

    /**
     * Rows on screen in the order they were shown.
     */
    private val shown = mutableListOf<Entry>()
    /**
     * First in, first out. Entries wait here while every display slot is taken.
     */
    private val waiting = ArrayDeque<Entry>()

    fun add(event: AbstractPickupEvent) {
        val now = Util.getMillis()
        // Expired rows are removed first, so a new pickup never merges into a row that has already
        // faded out.
        update(now)
        // mergeWith changes the existing event when it returns true, and firstOrNull stops at the
        // first success. At most one entry absorbs the pickup, and shown rows are tried before
        // queued ones.
        val merged = (shown + waiting).firstOrNull { it.event.mergeWith(event) }
        if (merged != null) {
            merged.refreshedAt = now
            // Only a visible row pulses. A queued row gets its times set when show runs.
            if (merged in shown) merged.pulsedAt = now
            return
        }
        // The style is chosen once, from the theme active now; later theme changes do not restyle
        // this entry.
        event.bindStyle(ThemeRegistry.activeTheme.style(event))
        val entry = Entry(event)
        if (shown.size < ClientConfig.DISPLAY_CAPACITY.get()) return show(entry, now)
        // For example, with capacity 5 and queue size 3, a ninth unmerged pickup finds the queue
        // full. It either replaces the oldest queued entry or, with SHOW_OVERFLOW_PICKUPS off, is
        // dropped. With a queue size of 0 it is always dropped.
        if (waiting.size >= ClientConfig.QUEUE_SIZE.get()) {
            if (!ClientConfig.SHOW_OVERFLOW_PICKUPS.get() || waiting.isEmpty()) return
            waiting.removeFirst()
        }
        waiting.addLast(entry)
    }

    private fun show(entry: Entry, now: Long) {
        entry.shownAt = now
        entry.refreshedAt = now
        shown += entry
    }

    private fun update(now: Long) {
        // A row is removed once DISPLAY_TIME plus FADE_OUT_TIME has passed since its last refresh,
        // for example 5 plus 1 seconds gives 6000 ms.
        shown.removeIf { now >= fadeOutStart(it) + seconds(ClientConfig.FADE_OUT_TIME.get()) }
        while (shown.size < ClientConfig.DISPLAY_CAPACITY.get() && waiting.isNotEmpty()) show(waiting.removeFirst(), now)
    }

    fun render(graphics: GuiGraphics) {
        val now = Util.getMillis()
        update(now)
        if (shown.isEmpty()) return
        val anchor = ClientConfig.SCREEN_ANCHOR.get()
        // Anchoring to the right mirrors each row, and the x offset is then measured from the
        // right edge. A bottom anchor likewise measures y from the bottom.
        val mirrored = anchor.right
        val up = ClientConfig.GROWTH_DIRECTION.get() == ClientConfig.GrowthDirection.UP
        val scale = ClientConfig.SCALE.get().toFloat()
        val renderer = GuiRenderer(graphics)
        val pose = renderer.pose
        pose.pushPose()
        val x = ClientConfig.ANCHOR_X_OFFSET.get().toDouble()
        val y = ClientConfig.ANCHOR_Y_OFFSET.get().toDouble()
        pose.translate(if (mirrored) graphics.guiWidth() - x else x, if (anchor.bottom) graphics.guiHeight() - y else y, 0.0)
        pose.scale(scale, scale, 1f)
        // shown is in arrival order, so NEWEST_FIRST reverses it to put the latest row at the
        // anchor.
        val rows = if (ClientConfig.STACKING_MODE.get() == ClientConfig.StackingMode.NEWEST_FIRST) shown.reversed() else shown
        var rowY = 0
        for (entry in rows) {
            val event = entry.event
            val layout = ClientConfig.Cache.LAYOUT.place(event, event.style, mirrored)
            val context = PickupContext(event, renderer, event.style, layout, mirrored, progress(entry, now), pulse(entry, now))
            pose.pushPose()
            // Growing up, each row is moved up by its own height so its bottom sits at rowY. With
            // heights 20 and separation 2, rows start at 0, 22 and 44 going down, and at -20 and
            // -42 going up.
            pose.translate(0.0, (if (up) rowY - context.height else rowY).toDouble(), 0.0)
            PickupRenderUtil.render(context)
            pose.popPose()
            rowY += (context.height + ClientConfig.SEPARATION.get()) * (if (up) -1 else 1)
        }
        pose.popPose()
    }

    private fun fadeOutStart(entry: Entry) = entry.refreshedAt + seconds(ClientConfig.DISPLAY_TIME.get())

    private fun progress(entry: Entry, now: Long): Float {
        val fadeIn = ease(ClientConfig.FADE_IN_EASING.get(), now - entry.shownAt, ClientConfig.FADE_IN_TIME.get())
        val fadeOut = ease(ClientConfig.FADE_OUT_EASING.get(), now - fadeOutStart(entry), ClientConfig.FADE_OUT_TIME.get())
        // Fade-in counts from shownAt and fade-out from fadeOutStart; the smaller value wins. With
        // a 5 s display time and a 1 s fade-out, at 5.5 s after refresh the value is 1 minus the
        // easing at 0.5.
        return minOf(fadeIn, 1 - fadeOut).toFloat()
    }

    // Rises to PULSE_STRENGTH at PULSE_PEAK of PULSE_TIME after a merge, then falls.
    private fun pulse(entry: Entry, now: Long): Float {
        val elapsed = now - (entry.pulsedAt ?: return 0f)
        val time = seconds(ClientConfig.PULSE_TIME.get())
        if (elapsed !in 0 until time) return 0f
        // For example, PULSE_TIME 0.5 and PULSE_PEAK 0.3 give a peak at 150 ms. The easing rises
        // over the first 150 ms, then falls over the remaining 350 ms.
        val peak = (time * ClientConfig.PULSE_PEAK.get()).toLong()
        val curve = if (elapsed < peak) ease(ClientConfig.PULSE_EASE_IN.get(), elapsed, peak / 1000.0)
        else 1 - ease(ClientConfig.PULSE_EASE_OUT.get(), elapsed - peak, (time - peak) / 1000.0)
        return (ClientConfig.PULSE_STRENGTH.get() * curve).toFloat()
    }

    private fun ease(easing: Easing, elapsedMillis: Long, duration: Double) =
        if (elapsedMillis < 0) 0.0 else if (duration <= 0) 1.0 else easing.apply(elapsedMillis / (duration * 1000))

    private fun seconds(value: Double) = (value * 1000).toLong()
}
