/*
 * Rounds floats to whole pixels and clamps floats into a range.
 */
package cl

import kotlin.math.roundToInt

object DimensionUtils {
    /**
     * roundToInt rounds halves up, so 2.5 gives 3, and it throws on NaN.
     */
    fun toPixels(value: Float): Int = value.roundToInt()

    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
}
