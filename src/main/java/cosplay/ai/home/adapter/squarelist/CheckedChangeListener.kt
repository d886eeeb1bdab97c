/*
 * Holds the HomeSquareListData it was built with, so it keeps writing to that object even after
 * the holder shows another section.
 */
package cosplay.ai.home.adapter.squarelist

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the first visible tile of a square-list section in its data once scrolling stops, so a
 * rebind returns to it.
 */
class CheckedChangeListener(
    val layoutManager: LinearLayoutManager,
    val data: HomeSquareListData
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only the idle state is handled, so the stored position is where a scroll or fling came
        // to rest.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val first = layoutManager.findFirstVisibleItemPosition()
        // NO_POSITION, for example when no items are laid out, leaves the old value in place.
        if (first != RecyclerView.NO_POSITION) data.scrollPosition = first
    }
}
