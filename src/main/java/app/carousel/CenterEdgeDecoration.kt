/*
 * Pads the outer side of the first and last items by half the spare width, so a 600px item in a
 * 1000px list gets 200px; isRtl swaps which side gets it. With a single item, only the first-item
 * rule applies.
 */
package app.carousel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CenterEdgeDecoration(
    private val isRtl: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val pos = parent.getChildAdapterPosition(view)
        val offset = (parent.width - view.layoutParams.width) / 2

        if (isRtl) {
            when (pos) {
                0 -> outRect.left = offset
                state.itemCount - 1 -> outRect.right = offset
            }
        } else {
            when (pos) {
                0 -> outRect.right = offset
                state.itemCount - 1 -> outRect.left = offset
            }
        }
    }
}
