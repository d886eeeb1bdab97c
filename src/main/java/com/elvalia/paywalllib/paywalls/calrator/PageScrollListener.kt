package com.elvalia.paywalllib.paywalls.calrator

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

/**
 * A [RecyclerView.OnScrollListener] that invokes a callback when the first completely visible item position changes.
 *
 * @param layoutManager The [LinearLayoutManager] associated with the RecyclerView.
 * @param onPositionChanged A callback that receives the new page position when it changes.
 */
class PageScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val lastPosition: Ref.IntRef,
    private val onPositionChanged: (Int) -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val visibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()

        // Before any change has been reported, being at position 0 counts as the starting state
        // and is not reported.
        if (visibleItemPosition == 0 && lastPosition.element == -1) {
            return
        }
        // NO_POSITION comes back when no item is fully visible, for example in the middle of a
        // swipe; it is skipped so only real page changes fire the callback.
        if (visibleItemPosition != RecyclerView.NO_POSITION && visibleItemPosition != lastPosition.element) {
            lastPosition.element = visibleItemPosition
            onPositionChanged(visibleItemPosition)
        }


    }
}
