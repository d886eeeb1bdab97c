/*
 * Computes horizontal shifts that bring an ellipsized line of a Layout back into view. Each
 * function returns 0 unless the line has an ellipsis and its paragraph direction matches.
 * Otherwise it measures the ellipsis character with the paint, finds where the ellipsis starts and
 * derives the shift from the layout width. Centered paragraphs get half of the gap.
 */
package text.spans

import android.graphics.Paint
import android.text.Layout

import kotlin.math.abs

/**
 * Helps to figure out correct offset for [ELLIPSIS_STRING] on last line of [Layout] based
 * on [Layout.Alignment]
 */
internal object EllipsisLayoutUtils {

    private const val ELLIPSIS_STRING = "\u2026"

    fun leftEllipsisOffset(layout: Layout, lineNumber: Int, paint: Paint): Float {
        val lineLeft = layout.getLineLeft(lineNumber)
        if (layout.getEllipsisCount(lineNumber) <= 0) {
            return 0f
        }

        // Only left-to-right paragraphs
        if (layout.getParagraphDirection(lineNumber) == Layout.DIR_RIGHT_TO_LEFT) {
            return 0f
        }

        // Only a line that starts left of zero is shifted, and abs(lineLeft) first brings it back
        // to zero.
        if (lineLeft >= 0) {
            return 0f
        }

        // Length and offset of the ellipsis text.
        val ellipsisWidth = paint.measureText(ELLIPSIS_STRING)
        val ellipsisX1 = layout.getLineStart(lineNumber) + layout.getEllipsisStart(lineNumber)
        // ellipsisX0 is where the ellipsis starts, measured from the line's left edge, and
        // ellipsisX2 is where it ends.
        val ellipsisX0 = layout.getPrimaryHorizontal(ellipsisX1) - lineLeft
        val ellipsisX2 = ellipsisX0 + ellipsisWidth

        var offset = abs(lineLeft)

        val layoutAlignment = layout.getParagraphAlignment(lineNumber)
        if (layoutAlignment == Layout.Alignment.ALIGN_CENTER) {
            // Example: width 100 and an ellipsis ending at 80 add 10 when centered and 20
            // otherwise.
            offset += (layout.width - ellipsisX2) / 2f
        } else {
            offset += layout.width - ellipsisX2
        }
        return offset
    }

    fun rightEllipsisOffset(layout: Layout, lineNumber: Int, paint: Paint): Float {
        if (layout.getEllipsisCount(lineNumber) <= 0) {
            return 0f
        }

        // Only right-to-left paragraphs
        if (layout.getParagraphDirection(lineNumber) != Layout.DIR_RIGHT_TO_LEFT) {
            return 0f
        }

        // Only a line whose right edge passes the layout width is shifted.
        if (layout.width >= layout.getLineRight(lineNumber)) {
            return 0f
        }

        // Length and offset of the ellipsis text.
        val ellipsisWidth = paint.measureText(ELLIPSIS_STRING)
        val ellipsisX1 = layout.getLineStart(lineNumber) + layout.getEllipsisStart(lineNumber)
        val ellipsisX0 = layout.getPrimaryHorizontal(ellipsisX1)
        val ellipsisX2 = layout.getLineRight(lineNumber) - ellipsisX0 + ellipsisWidth

        val offset: Float
        val layoutAlignment = layout.getParagraphAlignment(lineNumber)
        if (layoutAlignment == Layout.Alignment.ALIGN_CENTER) {
            // Example: width 100, line right 120 and ellipsisX2 60 give -40 when centered and -60
            // otherwise.
            offset = layout.width - layout.getLineRight(lineNumber) - (layout.width - ellipsisX2) / 2f
        } else {
            offset = layout.width - layout.getLineRight(lineNumber) - (layout.width - ellipsisX2)
        }
        return offset
    }
}
