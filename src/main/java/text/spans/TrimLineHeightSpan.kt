package text.spans

import android.graphics.Paint
import android.text.style.LineHeightSpan

import kotlin.math.abs
import kotlin.math.ceil

/**
 * Adds ability to set the line height of certain span range. Line height is the distance
 * between two adjacent lines of text.
 *
 * Trim line height either trims first/last line from extra space, or/and adds additional space
 * to either top/bottom of the line. The default behavior will make the line distance equal to the [lineHeight].
 * The [topRatio] helps to control how the space add/trim is distributed between the top and the bottom.
 *
 * @param lineHeight Expected line height in pixels.
 * @param lastLineIndex Last text line index.
 * @param trimTop Expected if need to trim space from ascent of the first line.
 * @param trimBottom Expected if need to trim space from descent of the last line.
 * @param topRatio Shows how much space to add/trim from top of the line.
 */
internal class TrimLineHeightSpan(
    private val lineHeight: Float,
    private val lastLineIndex: Int,
    private val trimTop: Boolean,
    private val trimBottom: Boolean,
    private val topRatio: Float
) : LineHeightSpan {

    // index of the first text line
    private val firstLineIndex = 0

    // ascent for the first line
    private var topAscent = 0

    // ascent for the other lines
    private var defaultAscent = 0

    // descent for lines other than the last
    private var bottomDescent = 0

    // descent for the last line
    private var trimmedDescent = 0

    // difference between the measured ascent and topAscent
    private var ascentDelta = 0

    // difference between trimmedDescent and the measured descent
    private var descentDelta = 0

    /**
     * -1 takes the ratio from the font's ascent share; any other value outside [0, 1] throws
     * IllegalStateException.
     */
    init {
        check((0f <= topRatio && topRatio <= 1f) || topRatio == -1f) {
            "topRatio should be in [0..1] range or -1"
        }
    }

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        v: Int,
        fontMetricsInt: Paint.FontMetricsInt
    ) {
        // in case line has no text
        if ((fontMetricsInt.descent - fontMetricsInt.ascent) <= 0) return

        // start and end are character offsets, so lastLineIndex only matches when it equals the
        // end offset of the last line.
        val firstLine = start == firstLineIndex
        val lastLine = end == lastLineIndex
        // A single line trimmed on both sides keeps its measured metrics.
        if (firstLine && lastLine && trimTop && trimBottom) return
        // All fields are computed only on the first line and reused by later lines, so the first
        // line must be measured before the others.
        if (firstLine) {
            // difference between requested and measured line height
            val lineSpacing = ceil(lineHeight).toInt() - (fontMetricsInt.descent - fontMetricsInt.ascent)

            // determine default top spacing ratio if we are not going to trim
            val topSpacingRatio = if (topRatio == -1f) {
                // by default lets spread related to ascent ratio
                abs(fontMetricsInt.ascent.toFloat()) / (fontMetricsInt.descent - fontMetricsInt.ascent)
            } else {
                topRatio
            }
            // Shrinking takes topSpacingRatio of the difference from the top. Growing adds (1 -
            // ratio) below and the rest above.
            val extraSpacing = if (lineSpacing <= 0) {
                ceil(lineSpacing * topSpacingRatio)
            } else {
                ceil((1 - topSpacingRatio) * lineSpacing)
            }.toInt()
            // For example, ascent -16, descent 4, lineHeight 30 and ratio -1 give ratio 0.8,
            // spacing 10, extra 2, bottomDescent 6 and defaultAscent -24.
            bottomDescent = fontMetricsInt.descent + extraSpacing
            defaultAscent = bottomDescent - ceil(lineHeight).toInt()
            // Trimming the top keeps the measured ascent, so no extra space goes above the first
            // line.
            topAscent = if (trimTop) {
                fontMetricsInt.ascent
            } else {
                defaultAscent
            }
            trimmedDescent = if (trimBottom) {
                fontMetricsInt.descent
            } else {
                bottomDescent
            }
            ascentDelta = fontMetricsInt.ascent - topAscent
            descentDelta = trimmedDescent - fontMetricsInt.descent
        }
        // Middle lines get defaultAscent and bottomDescent, so every line spans ceil(lineHeight).
        fontMetricsInt.ascent = if (firstLine) topAscent else defaultAscent
        fontMetricsInt.descent = if (lastLine) trimmedDescent else bottomDescent
    }
}
