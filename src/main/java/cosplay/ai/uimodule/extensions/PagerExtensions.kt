/*
 * Helpers for tap feedback and for scrolling a ViewPager2 from an int ValueAnimator.
 * ScrollEndListener opens and closes the fake drag, and ScrollUpdateListener feeds it the change
 * in each frame. Both must be attached to the same animator.
 */
package cosplay.ai.uimodule.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

/** Shrinks the view a little and back over [duration] ms, as tap feedback. */
fun View.animateClick(duration: Long) {
    // Each half takes duration/2: a duration of 300 gives 150 ms shrinking and 150 ms growing
    // back.
    animate().scaleX(0.95f).scaleY(0.95f).setDuration(duration / 2).withEndAction {
        animate().scaleX(1f).scaleY(1f).setDuration(duration / 2).start()
    }.start()
}

/**
 * Drags the pager by the pixels the animated value moved since the last frame; [previousValue]
 * holds the last value seen.
 */
class ScrollUpdateListener(
    private val previousValue: Ref.IntRef,
    private val pager: ViewPager2,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast means the animator must produce Int values, as ValueAnimator.ofInt does.
        val value = animation.animatedValue as Int
        // A negative drag moves the pager forward.
        pager.fakeDragBy(-(value - previousValue.element).toFloat())
        // Values of 0, 30 and 75 produce drags of -30 px and then -45 px.
        previousValue.element = value
    }
}

/** Holds the pager in a fake drag for as long as the scroll animation runs. */
class ScrollEndListener(private val pager: ViewPager2) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        pager.beginFakeDrag()
    }

    override fun onAnimationEnd(animation: Animator) {
        pager.endFakeDrag()
    }
}
