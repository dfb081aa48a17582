// Stand-in for Blaze3D's RenderSystem: keeps the blend flag and the shader colour that
// GuiGraphics applies to what it records.
package com.mojang.blaze3d.systems

object RenderSystem {
    /**
     * Only a flag here; Blaze3D also sets GL blending.
     */
    var blend = false
        private set
    val shaderColor = floatArrayOf(1f, 1f, 1f, 1f)

    fun enableBlend() { blend = true }
    fun disableBlend() { blend = false }

    fun setShaderColor(red: Float, green: Float, blue: Float, alpha: Float) {
        shaderColor[0] = red; shaderColor[1] = green; shaderColor[2] = blue; shaderColor[3] = alpha
    }
}
