/*
 * Lets the user pinch a view in the fragment to zoom it. With two or more pointers, the first move
 * lifts the found target into a full-screen dialog, and each later move scales and shifts it. When
 * fewer than two pointers remain, an animator runs from the current scale, margins and dim alpha
 * back toward the saved screen position. All state lives on one shared helper held in w_2.a, so
 * one gesture spans many onTouch calls, and a non-null helper.a means a zoom is running. Returning
 * false lets the touch pass on.
 */
package cosplay.ai.aiavatars.result.resultdetail

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.compose.foundation.lazy.grid.w_2
import com.aghajari.zoomhelper.PlaceHolderView
import kotlin.math.max
import kotlin.math.min

class PinchZoomTouchListener(
    val fragment: ResultDetailFragmentAll
) : View.OnTouchListener
{
    override fun onTouch(v: View, event: MotionEvent): Boolean
    {
        // When zoom is disabled, returning false leaves the touch unconsumed.
        if (fragment.viewModel.isZoomDisabled) return false

        // shared zoom helper, created on first touch
        if (w_2.a == null) w_2.a = y5.f_2()
        val helper = w_2.a!!
        // Without a view there is nothing to search, so the touch passes through.
        if (fragment.view == null) return false

        val rootView = fragment.requireView()
        // Only the fragment's root view is searched, so the loop below runs once.
        val views = arrayOf(rootView)
        // While helper.C is false, the listener returns helper.e and changes no zoom state.
        if (!helper.C) return helper.e
        val context: Context = rootView.context
        // A negative helper.x means no duration is set yet; it takes the platform's short
        // animation time and later sets the return animation's length.
        if (helper.x < 0L)
            helper.x =
                context.resources.getInteger(android.R.integer.config_shortAnimTime)
                    .toLong()
        if (event.pointerCount >= 2) {
            // A null helper.a means no zoom is running, so this move starts one; the else branch
            // updates a running zoom.
            if (helper.a == null) {

                //get the deep view
                var targetView: View? = null
                if (views.isNotEmpty()) {
                    val point1 = MotionEvent.PointerCoords()
                    event.getPointerCoords(0, point1)
                    val point2 = MotionEvent.PointerCoords()
                    event.getPointerCoords(1, point2)
                    var skipZoomLayout = false
                    for (i in views) {
                        // A root tagged skip_zoom_layout is passed over; the flag resets at the
                        // end of each iteration, so it affects only that root.
                        if (i.getTag(y5.a_2.skip_zoom_layout) != null) skipZoomLayout = true
                        if (!skipZoomLayout) {
                            // A root tagged zoomable is taken when y5.c_2.b returns true for both
                            // pointer positions; otherwise a ViewGroup root is searched with
                            // y5.c_2.a.
                            if (y5.c_2.b(i, point1.x, point1.y, point2.x, point2.y) &&
                                i.getTag(y5.a_2.zoomable) != null
                            ) {
                                targetView = i
                                break
                            }
                            if (i is ViewGroup) {
                                val currentView =
                                    y5.c_2.a(i, point1.x, point1.y, point2.x, point2.y)
                                if (currentView != null) {
                                    targetView = currentView
                                    break
                                }
                            }
                        }
                        skipZoomLayout = false
                    }
                }
                //end - get the deep view
                val target = targetView ?: return false

                helper.a = target
                // -10 marks that no scale has been applied yet
                helper.B = -10.0f
                helper.e = false
                // The target's on-screen position is saved in helper.i before the view moves; it
                // becomes the view's margins in the dialog and the place it returns to.
                val location = IntArray(2)
                helper.i = location
                target.getLocationOnScreen(location)
                // Builds a full-screen FrameLayout holding a transparent dim view coloured
                // helper.v, shown in a dialog with theme helper.w.
                val frameLayout = FrameLayout(context)
                val dimView = View(context)
                helper.d = dimView
                dimView.setBackgroundColor(helper.v)
                helper.d?.alpha = 0.0f
                frameLayout.addView(helper.d, FrameLayout.LayoutParams(-1, -1))
                val dialog = Dialog(context, helper.w)
                helper.c = dialog
                dialog.addContentView(frameLayout, ViewGroup.LayoutParams(-1, -1))
                // helper.a was just set, so every listener in helper.h is notified here.
                if (helper.a != null) {
                    for (listener in helper.h) {
                        listener.a()
                    }
                }
                helper.c?.show()
                // The target must have a ViewGroup parent, or this cast throws.
                val parent: ViewParent? = target.parent
                val parentGroup = parent as ViewGroup
                helper.b = parentGroup
                // Parent, index and layout params are saved so a PlaceHolderView can take the
                // target's slot at the same index with the same params.
                helper.k = parentGroup.indexOfChild(helper.a)
                helper.o = target.layoutParams
                val params = FrameLayout.LayoutParams(target.width, target.height)
                helper.p = params
                params.leftMargin = helper.i!![0]
                helper.p?.topMargin = helper.i!![1]
                val placeHolder = PlaceHolderView(target)
                helper.q = placeHolder
                val enabled = helper.A
                placeHolder.isEnabled = enabled
                val aheadViewIndex = helper.k ?: 0
                // The placeholder goes in before the target leaves, and the target is removed
                // before it joins the frame, since a view can have only one parent.
                helper.b?.addView(helper.q, aheadViewIndex, helper.o)
                helper.b?.removeView(target)
                frameLayout.addView(helper.a, helper.p)
                if (enabled) {
                    target.postDelayed(y5.d_2(helper, 0), helper.y)
                }
                val outMidPoint = IntArray(2)
                val point1 = MotionEvent.PointerCoords()
                event.getPointerCoords(0, point1)
                val point2 = MotionEvent.PointerCoords()
                event.getPointerCoords(1, point2)
                // Start distance between the two pointers; later scales are measured against it.
                // Pointers at (100,100) and (400,500) give 500.
                helper.l = Math.sqrt(
                    Math.pow(
                        point2.x.toDouble() - point1.x.toDouble(),
                        2.0
                    ) + Math.pow(
                        point2.y.toDouble() - point1.y.toDouble(),
                        2.0
                    )
                ).toInt()
                // Midpoint of the pointers, (250,300) in the example above; later moves shift the
                // view by how far it travels.
                outMidPoint[0] = ((point2.x + point1.x) / 2).toInt()
                outMidPoint[1] = ((point2.y + point1.y) / 2).toInt()
                helper.j = outMidPoint
                // Offset of the first pointer's raw position from the target's top-left on screen,
                // used as the scaling pivot.
                helper.m = event.rawX - helper.i!![0]
                helper.n = event.rawY - helper.i!![1]
                helper.c()
            } else {
                var scale2: Float
                val outMidPoint = IntArray(2)
                val point1 = MotionEvent.PointerCoords()
                event.getPointerCoords(0, point1)
                val point2 = MotionEvent.PointerCoords()
                event.getPointerCoords(1, point2)
                outMidPoint[0] = ((point2.x + point1.x) / 2).toInt()
                outMidPoint[1] = ((point2.y + point1.y) / 2).toInt()
                val distance = Math.sqrt(
                    Math.pow(
                        point2.x.toDouble() - point1.x.toDouble(),
                        2.0
                    ) + Math.pow(
                        point2.y.toDouble() - point1.y.toDouble(),
                        2.0
                    )
                ).toInt().toDouble()
                // Scale is 1 + (distance - start) / start, the ratio of the distances: start 500
                // and distance 750 give 1.5. The distance is truncated to Int first.
                val startDistance = helper.l.toDouble()
                val measuredScale = (distance - startDistance) / startDistance
                helper.a!!.pivotX = helper.m
                helper.a!!.pivotY = helper.n
                scale2 = (1 + measuredScale).toFloat()
                // helper.s and helper.r, when not -1, act as lower and upper bounds; with s 1 and
                // r 3, 0.8 becomes 1 and 4 becomes 3. Float.MIN_VALUE then keeps the scale above
                // zero.
                if (helper.s != -1f) scale2 = max(helper.s, scale2)
                scale2 = min(
                    java.lang.Float.MAX_VALUE,
                    max(
                        java.lang.Float.MIN_VALUE,
                        if (helper.r != -1f) min(
                            helper.r,
                            scale2
                        ) else scale2
                    )
                )
                helper.a!!.scaleX = scale2
                helper.a!!.scaleY = scale2
                // The view's new position is the saved screen position plus the midpoint's shift.
                // A midpoint moving from (250,300) to (270,290) passes (x0+20, y0-10) to helper.e.
                if (helper.j != null && helper.i != null) {
                    val dx: Int = outMidPoint[0] - helper.j!![0]
                    val dy: Int = outMidPoint[1] - helper.j!![1]
                    helper.e(
                        (dx + helper.i!![0]).toFloat(),
                        dy.toFloat() + helper.i!![1]
                    )
                }
                helper.b(scale2, event)
                // Dim alpha changes only when the scale differs from the last one or none is
                // recorded yet.
                if (helper.B == -10f || helper.B != scale2) {
                    helper.B = scale2

                    val dim = helper.d
                    if (dim != null) {
                        // Alpha is the absolute relative change over helper.t, capped at helper.u
                        // and never below 0. Measured scale 0.5 with t 2 and u 0.8 gives 0.25;
                        // pinching inward also raises it.
                        val progress = Math.abs(measuredScale / helper.t).toFloat()
                        dim.alpha = max(min(helper.u, progress), 0f)
                    }
                }
            }
        } else {
            // With fewer than two pointers and no zoom running, the touch is not consumed.
            val view3 = helper.a ?: return false
            // A true helper.e means the return has already started, so later events skip to return
            // true without a second animation.
            if (!helper.e) {
                helper.B = -10f
                if (helper.i != null) {
                    helper.e = true

                    // Start values come from the current scale, helper.p margins and dim alpha;
                    // helper.p and helper.d are set when the zoom starts. The animator runs from 0
                    // to 1 over helper.x ms toward the saved screen position.
                    val fromScaleY: Float = view3.scaleY
                    val fromScaleX: Float = helper.a!!.scaleX
                    val fromMarginLeft: Int = helper.p!!.leftMargin
                    val fromMarginTop: Int = helper.p!!.topMargin
                    val fromAlpha: Float = helper.d!!.alpha
                    val toMarginLeft: Int = helper.i!![0]
                    val toMarginTop: Int = helper.i!![1]
                    val animator = ValueAnimator.ofFloat(0f, 1f)
                    animator.duration = helper.x
                    animator.addUpdateListener(
                        y5.e_2(
                            helper, fromScaleY, fromScaleX, fromMarginLeft,
                            fromMarginTop, toMarginLeft, toMarginTop, fromAlpha
                        )
                    )
                    animator.addListener(
                        y5.g_2(
                            helper, fromScaleY, fromScaleX, fromMarginLeft,
                            fromMarginTop, toMarginLeft, toMarginTop, animator
                        )
                    )
                    animator.start()
                    return true
                }
            }
        }
        // Every remaining path consumes the touch, including a return already in progress or a
        // null helper.i.
        return true
    }

}
