/*
 * Scrolls the carousel to a position and records it in the detail view model, then posts
 * ScrollToSelectedRunnable to do the snapping.
 */
package cosplay.ai.aiavatars.result.resultdetail

import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.jvm.internal.Ref

/**
 * Brings the carousel to [position] and then snaps that picture to the centre, once it is laid
 * out (right to left layouts snap the other way).
 */
fun RecyclerView.smoothSnapToPosition(position: Int, snapHelper: SnapHelper, isLtr: Boolean) {
    // findFragment throws IllegalStateException when this RecyclerView is not inside a fragment,
    // and the cast also needs that fragment to be ResultDetailFragmentAll.
    val fragment = findFragment<ResultDetailFragmentAll>()
    fragment.viewModel.scrollPosition = position
    // Ref holders box the layout manager and the snap helper for the posted runnable.
    val layoutManagerRef = Ref.ObjectRef<RecyclerView.LayoutManager?>().apply { element = layoutManager }
    val snapHelperRef = Ref.ObjectRef<SnapHelper>().apply { element = snapHelper }
    // The jump happens at once. The snap is posted to the view's queue, so it runs after this call
    // returns, with the direction flag inverted from isLtr.
    layoutManager?.scrollToPosition(position)
    post(ScrollToSelectedRunnable(this, layoutManagerRef, fragment, snapHelperRef, !isLtr))
}
