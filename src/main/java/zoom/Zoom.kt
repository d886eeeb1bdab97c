/*
 * Sets up pinch zoom for one view: the builder records target, animation and listener, and addZoom
 * wires a fresh ZoomHelper to the view's touches and reports zoom start and end to the listener.
 */
package zoom

import android.app.Activity
import android.view.View
import com.aghajari.zoomhelper.ZoomHelper

/** Told when a pinch zoom on the target starts and ends. */
interface ZoomListener {
    fun onZoomStarted()
    fun onZoomEnded()
}

/** Pinch zoom of a view, done by the served ZoomHelper. */
class Zoom {

    class ZoomBuilder(private val activity: Activity) {
        private var target: View? = null
        private var animate = true
        private var listener: ZoomListener? = null

        fun target(view: View) = apply { target = view }

        fun animateZooming(animate: Boolean) = apply { this.animate = animate }

        fun zoomListener(listener: ZoomListener) = apply { this.listener = listener }

        /** Makes the target zoomable: its touches go to a zoom helper of its own. */
        fun addZoom() {
            // Without a target, addZoom does nothing.
            val view = target ?: return
            val helper = ZoomHelper()
            // A zero dismiss duration puts the view back without animation.
            if (!animate) helper.dismissDuration = 0L
            helper.addOnZoomStateChangedListener(object : ZoomHelper.OnZoomStateChangedListener {
                override fun onZoomStateChanged(zoomHelper: ZoomHelper, zoomableView: View, isZooming: Boolean) {
                    // listener is read when the state changes, so a listener set after addZoom is
                    // still told.
                    if (isZooming) listener?.onZoomStarted() else listener?.onZoomEnded()
                }
            })
            ZoomHelper.addZoomableView(view)
            // The helper's result becomes the touch listener's consumed flag.
            view.setOnTouchListener { _, event -> helper.dispatchTouchEvent(event, activity) }
        }
    }
}
