package text.spans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Converts a letter-spacing given in pixels to the em value used by [TextPaint.setLetterSpacing].
 *
 * @param letterSpacing The amount of letter-spacing in pixels.
 */
internal class RelativeLetterSpacingSpan(private val letterSpacing: Float) : MetricAffectingSpan() {

    override fun updateMeasureState(textPaint: TextPaint) {
        val effectiveSize = textPaint.textSize * textPaint.textScaleX

        // skip when the effective size is zero to avoid dividing by it
        if (effectiveSize == 0f) return

        // For example, 4 px at text size 20 and scale 1 gives 0.2 em.
        textPaint.letterSpacing = letterSpacing / effectiveSize
    }

    override fun updateDrawState(textPaint: TextPaint) {
        val effectiveSize = textPaint.textSize * textPaint.textScaleX
        // A zero size keeps whatever spacing the paint already had.
        if (effectiveSize == 0f) return
        textPaint.letterSpacing = letterSpacing / effectiveSize
    }
}
