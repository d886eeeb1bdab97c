/*
 * Records how far a horizontal section has been scrolled by writing its first visible item
 * position into the section's data object whenever scrolling stops; HomeListHorizontalRow reads
 * that value on its next bind to restore the scroll.
 */
package cosplay.ai.home.adapter.horizontal

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollPositionListener(
    val layoutManager: LinearLayoutManager,
    val data: HomeListHorizontalData
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // State 0 is SCROLL_STATE_IDLE, so nothing is written while dragging or flinging, only
        // once the list comes to rest.
        if (newState == 0) {
            val firstVisibleItemPosition =
                layoutManager.findFirstVisibleItemPosition()
            // NO_POSITION comes back when no item is visible, such as for an empty list, and is
            // never saved.
            if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                if (firstVisibleItemPosition != data.scrollPosition) {
                    // Scroll position changed
                    this.data.scrollPosition = firstVisibleItemPosition
                }
            }
        }
    }
}
