/*
 * Gives every item half the spacing on each side, so neighbours end up a full spacing apart, while
 * the first and last items get no padding on their outer side; reverse swaps left and right.
 * Halving truncates, so spacing 15 gives 7 per side and a 14px gap.
 */
package app.carousel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(
    private val spacing: Int,
    private val reverse: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)

        if (reverse) {
            outRect.left =
                if (position == 0) 0
                else spacing / 2
            outRect.right =
                if (position == state.itemCount - 1) 0
                else spacing / 2
        } else {
            outRect.right =
                if (position == 0) 0
                else spacing / 2
            outRect.left =
                if (position == state.itemCount - 1) 0
                else spacing / 2
        }
    }
}
