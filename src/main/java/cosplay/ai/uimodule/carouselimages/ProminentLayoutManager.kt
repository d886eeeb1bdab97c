package cosplay.ai.uimodule.carouselimages

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gj.DimenIds
import kotlin.math.roundToInt

/**
 * A custom [LinearLayoutManager] that scales the child views based on their center distance
 * from the center of the [RecyclerView].
 *
 *
 * Children at the center are scaled to 100% while children at the edges are scaled by
 * (100% - [scaleReduction]).
 *
 *
 * [scaleReduction] can be a value from 0 to 1. With 0 being no scaling, and 1 being
 * scale to infinitely small.
 *
 *
 * This class also creates a neighboring effect. The children next to the center child will
 * be pushed further to the edges. The amount the neighbors get moved is a percentage
 * of the scaled down amount of the narrower side of the center child view.
 */
class ProminentLayoutManager(context: Context) :
    LinearLayoutManager(context, HORIZONTAL, false) {

    private val scaleReduction = 0f
    private val falloffFactor = 1.5f

    private val prominentThreshold: Int =
        context.getResources().getDimensionPixelSize(DimenIds.prominent_threshold)

    /**
     * With scaleReduction 0 this equals the width; a reduction of 0.5 would double it, giving shrunk
     * neighbours room to be laid out.
     */
    override fun getExtraLayoutSpace(state: RecyclerView.State) =
        (width / (1 - scaleReduction)).roundToInt()

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        applyProminentScale()
    }

    fun applyProminentScale() {
        // Children whose midpoint lies within prominentThreshold pixels of this center are marked
        // activated.
        val midpoint = width / 2f
        // Distances at or beyond 1.5 times the half-width get the full reduction, because d1 is
        // clamped to 1.
        val d0 = falloffFactor * midpoint
        val childCount = this.childCount
        var neighbourRightShift = 0f
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)!!
            val childMidpoint = (child.right + child.left) / 2f
            val d = Math.abs(midpoint - childMidpoint)
            child.isActivated = d < prominentThreshold
            /**
             * `d1` is capped at `1`.
             * `d1` decreases as the `child` view gets closer to the center.
             * `d1` increases as the `child` view gets further away from the center.
             */
            val d1 = kotlin.math.min(1f, d / d0)

            /**
             * When the `child` view is at the center of the layout, scale is `1f`.
             * When the `child` view is at the edge of the layout, scale is (`1f` - [scaleReduction]).
             * `1f` - [scaleReduction] would represent the view being scaled down to an infinitely
             * small size.
             */
            val scale = 1f - scaleReduction * d1
            child.scaleX = scale
            child.scaleY = scale

            /**
             * `side` is a constant to denote which side of center of the layout the current
             * `child` is at.
             * 1 means it's LHS, -1 means it's RHS.
             */
            val side = (if (childMidpoint > midpoint) -1 else 1)
            // A child on the left shifts right and one on the right shifts left, each by half the
            // width it lost to scaling.
            val xTrans = side * child.width * (1 - scale) / 2f

            // Pull the child toward the center by half of its shrunk width, plus the push left by the previous child.
            child.translationX = neighbourRightShift + xTrans
            val yTrans =
                (height / 2 - child.height / 2 - child.top).toFloat()
            child.translationY = yTrans
            // A left-side child pushes the previous child further left by twice its own shift; a
            // right-side child passes twice its shift on as extra translation for the next child.
            neighbourRightShift = when {
                xTrans > 0f -> {
                    if (i >= 1) {
                        getChildAt(i - 1)!!.translationX += 2 * xTrans
                    }
                    0f
                }
                xTrans < 0f -> { 2 * xTrans }
                else -> { 0f }
            }
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled: Int = super.scrollHorizontallyBy(dx, recycler, state)
        // The scale is reapplied while the layout is horizontal.
        if (orientation == HORIZONTAL) {
            applyProminentScale()
        }
        return scrolled
    }
}
