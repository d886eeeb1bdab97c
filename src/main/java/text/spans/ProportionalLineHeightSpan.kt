package text.spans

import android.graphics.Paint
import android.text.style.LineHeightSpan

import kotlin.math.ceil

/**
 * Adds ability to set the line height of certain span range. Line height is the distance
 * between two adjacent lines of text.
 *
 * Proportional line height scales ascent and descent so that their sum will be equal to [lineHeight].
 * @param lineHeight Expected line height in pixels.
 */
internal class ProportionalLineHeightSpan(
    private val lineHeight: Float
) : LineHeightSpan {

    /**
     * For example, ascent -15, descent 5 and lineHeight 30.2 give ratio 31/20 = 1.55, descent
     * ceil(7.75) = 8 and ascent 8 - 31 = -23, so the height is 31.
     */
    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        v: Int,
        fontMetricsInt: Paint.FontMetricsInt
    ) {
        // get measured line height
        val measuredLineHeight = fontMetricsInt.descent - fontMetricsInt.ascent

        // in case line has no text
        if (measuredLineHeight <= 0) return

        // create ratio between requested line height and original one
        val spacingRatio = ceil(lineHeight).toInt() * 1f / measuredLineHeight

        // scale the original descent by spacingRatio to get the new value
        val descent: Double = fontMetricsInt.descent * spacingRatio.toDouble()

        // update the metrics
        fontMetricsInt.descent = ceil(descent).toInt()
        // Ascent is derived from descent, so the total height is exactly ceil(lineHeight) whatever
        // rounding did to descent.
        fontMetricsInt.ascent = fontMetricsInt.descent - ceil(lineHeight).toInt()
    }
}
