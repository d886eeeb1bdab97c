/*
 * Sends the carousel's touch events to the shared ZoomHelper instance, together with the
 * fragment's root view.
 */
package cosplay.ai.aiavatars.result.resultdetail

import android.view.MotionEvent
import android.view.View
import com.aghajari.zoomhelper.ZoomHelper

/**
 * Pinch zoom on the carousel's pictures, through the zoom helper; untouched while zoom is off or
 * the view is gone.
 */
class ResultDetailTouchListener(val fragment: ResultDetailFragmentAll) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Returning false lets the view handle the touch itself.
        if (fragment.viewModel.isZoomDisabled) return false
        val root = fragment.view ?: return false
        return ZoomHelper.getInstance().dispatchTouchEvent(event, root)
    }
}
