/*
 * Eases an animation progress value. It runs the value through a linear interpolator, clamps it to
 * 0..1, applies smoothstep, then passes it to FloatOps.blend with the start and end values.
 */
package animation

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import cl.DimensionUtils

import d5.FloatOps

class SmoothInterpolator {

    val startValue: Float = 0f
    val endValue: Float = 0f
    val interpolator: Interpolator = LinearInterpolator()

    fun interpolate(progress: Float): Float {
        val clamp = DimensionUtils.clamp(interpolator.getInterpolation(progress), 0f, 1f)
        // smoothstep curve over the clamped progress
        val smooth = (3f - 2f * clamp) * (clamp * clamp)
        return if (startValue >= endValue) FloatOps.blend(
            1f,
            smooth,
            startValue - endValue,
            endValue
        ) else FloatOps.blend(endValue, startValue, smooth, startValue)
    }

}
