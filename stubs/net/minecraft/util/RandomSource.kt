// Stand-in for Minecraft's RandomSource over java.util.Random.
package net.minecraft.util

import java.util.Random

class RandomSource(seed: Long) {
    private val random = Random(seed)

    fun nextFloat() = random.nextFloat()
    fun nextDouble() = random.nextDouble()

    fun triangle(center: Double, spread: Double) = center + spread * (nextDouble() - nextDouble())

    companion object {
        fun create() = RandomSource(System.nanoTime())
    }
}
