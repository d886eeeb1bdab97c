/*
 * Wraps a pager animation in one fake drag, which starts when the animation starts.
 */
package com.elvalia.surveylibnew.newsurvey.util.extensions

import android.animation.Animator
import androidx.viewpager2.widget.ViewPager2

/** Holds a fake drag of [pager] for the length of the animation that scrolls it. */
class PagerAnimatorListener(private val pager: ViewPager2) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        pager.beginFakeDrag()
    }

    /**
     * End and cancel both release the drag, but check first, because endFakeDrag throws when no
     * fake drag is active.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (pager.isFakeDragging) pager.endFakeDrag()
    }

    override fun onAnimationCancel(animation: Animator) {
        if (pager.isFakeDragging) pager.endFakeDrag()
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
