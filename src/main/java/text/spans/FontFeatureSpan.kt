package text.spans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Sets the font feature settings of the paint using [TextPaint.setFontFeatureSettings].
 */
internal class FontFeatureSpan(
    private val fontFeatureSettings: String
) : MetricAffectingSpan() {

    /**
     * Set for measuring as well as drawing, so measured widths match the drawn glyphs.
     */
    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.fontFeatureSettings = fontFeatureSettings
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.fontFeatureSettings = fontFeatureSettings
    }
}
