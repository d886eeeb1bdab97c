/*
 * Turns an animator's absolute pixel values into per-frame pager drags, with the offset kept in a
 * shared previousValue.
 */
package com.elvalia.surveylibnew.newsurvey.util.extensions

import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

/**
 * Drags [pager] along with an animator of pixel offsets: each frame moves the pager by the
 * offset gained since the previous frame ([previousValue]).
 */
class PagerScrollUpdateListener(
    private val previousValue: Ref.IntRef,
    private val pager: ViewPager2
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        // fakeDragBy moves the content by the finger's movement: negative goes forward.
        if (pager.isFakeDragging) pager.fakeDragBy(-(value - previousValue.element).toFloat())
        // Stored even when no drag is active. For example, values 0, 120, 200 drag by -120 and
        // then by -80.
        previousValue.element = value
    }
}
