// Stand-in for Blaze3D's PoseStack, reduced to the 2D scale and offset that GUI drawing uses.
package com.mojang.blaze3d.vertex

class PoseStack {
    class Pose(var scaleX: Double = 1.0, var scaleY: Double = 1.0, var x: Double = 0.0, var y: Double = 0.0)

    private val stack = ArrayDeque(listOf(Pose()))

    fun last() = stack.last()
    fun pushPose() = last().run { stack.addLast(Pose(scaleX, scaleY, x, y)) }
    fun popPose() { stack.removeLast() }

    /**
     * dz is ignored here, unlike Blaze3D, which translates in 3D.
     */
    fun translate(dx: Double, dy: Double, dz: Double) = last().run {
        x += dx * scaleX
        y += dy * scaleY
    }

    fun scale(sx: Float, sy: Float, sz: Float) = last().run {
        scaleX *= sx
        scaleY *= sy
    }
}
