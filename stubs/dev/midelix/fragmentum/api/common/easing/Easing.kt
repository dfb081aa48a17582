// Stand-in for the fragmentum library's easing curves: each maps progress 0..1 to 0..1.
package dev.midelix.fragmentum.api.common.easing

import kotlin.math.pow

enum class Easing(private val curve: (Double) -> Double) {
    LINEAR({ it }),
    EASE_IN_QUAD({ it * it }),
    EASE_OUT_QUAD({ 1 - (1 - it).pow(2) }),
    EASE_IN_CUBIC({ it.pow(3) }),
    EASE_OUT_CUBIC({ 1 - (1 - it).pow(3) });

    val serializedName get() = name

    fun apply(progress: Double) = curve(progress.coerceIn(0.0, 1.0))
}
