/*
 * Translates the canvas while drawing the leading margin of an ellipsized last line. The shift is
 * the sum of the EllipsisLayoutUtils left and right offsets, and no margin space is reserved.
 */
package text.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

internal class EllipsisAlignSpan : LeadingMarginSpan {

    override fun drawLeadingMargin(
        c: Canvas?,
        p: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        // Without a layout or paint no offset can be measured, so nothing is moved.
        if (layout == null || p == null) {
            return
        }

        val lineNumber = layout.getLineForOffset(start)

        // Check if it's last line
        if (lineNumber != layout.lineCount - 1) {
            return
        }

        // Check if ellipsis is present on line.
        if (layout.getEllipsisCount(lineNumber) <= 0) {
            return
        }

        // At most one term is nonzero, because one needs a left-to-right paragraph and the other a
        // right-to-left one.
        var offset = EllipsisLayoutUtils.leftEllipsisOffset(layout, lineNumber, p)
        offset += EllipsisLayoutUtils.rightEllipsisOffset(
            layout,
            lineNumber,
            p
        )

        if (offset != 0f) {
            c!!.translate(offset, 0f)
        }
    }

    /**
     * A zero margin leaves the line width unchanged.
     */
    override fun getLeadingMargin(first: Boolean): Int = 0
}
