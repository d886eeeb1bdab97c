package cosplay.ai.aiavatars.result.resultdetail

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import cosplay.ai.uimodule.carouselimages.ProminentLayoutManager
import kotlin.jvm.internal.Ref

class ScrollToSelectedRunnable(
    val view: RecyclerView,
    val layoutManagerRef: Ref.ObjectRef<*>,
    val fragment: ResultDetailFragmentAll,
    val snapHelperRef: Ref.ObjectRef<*>,
    val reverse: Boolean
) : Runnable
{
    // By the time this runs the refs must hold a ProminentLayoutManager and a SnapHelper, or the
    // casts throw; nothing happens when the picture is not laid out.
    override fun run() {
        layoutManagerRef.element.run {
            (layoutManagerRef.element as ProminentLayoutManager)
                .findViewByPosition(fragment.viewModel.scrollPosition)?.let {

                    val snapHelper = snapHelperRef.element as SnapHelper

                    // The !! throws if the snap helper reports no distance.
                    val snapDistance: IntArray = snapHelper.calculateDistanceToFinalSnap(
                        layoutManagerRef.element as RecyclerView.LayoutManager,
                        it
                    )!!

                    // Only the x distance, index 0, is used; reverse negates it before it goes to
                    // scrollToPositionWithOffset.
                    if(reverse)
                    {
                        (layoutManagerRef.element as ProminentLayoutManager).scrollToPositionWithOffset(fragment.viewModel.scrollPosition, -snapDistance[0])
                    }
                    else
                        (layoutManagerRef.element as ProminentLayoutManager).scrollToPositionWithOffset(fragment.viewModel.scrollPosition, snapDistance[0])
                }



        }
    }
}
