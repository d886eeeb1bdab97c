package text.spans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Applies [letterSpacing] directly with [TextPaint.setLetterSpacing].
 *
 * @param letterSpacing The amount of letter-spacing in em.
 */
internal class LetterSpacingSpan(private val letterSpacing: Float) : MetricAffectingSpan() {

    /**
     * Set for measuring and drawing alike, so both use the same spacing.
     */
    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.letterSpacing = letterSpacing
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.letterSpacing = letterSpacing
    }
}
