/*
 * Extensions on rectangles: animating an AnimatableRectF toward another rectangle's edges,
 * computing area with null as zero, and classifying a touch point as a corner, a side or the
 * middle of the rectangle.
 */
package cosplay.ai.facecrop.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.RectF
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.Keep
import cosplay.ai.facecrop.model.AnimatableRectF
import cosplay.ai.facecrop.model.TouchAreaType

/**
 * Animates all four edges together over 300 ms with ease-in-out; ObjectAnimator sets each edge
 * through the property named in its string, so AnimatableRectF needs setters for left, right, top
 * and bottom.
 */
@Keep
fun AnimatableRectF.animateTo(
    target: AnimatableRectF,
    onUpdate: (RectF) -> Unit = {}
) {
    val animateLeft = ObjectAnimator.ofFloat(this, "left", this.left, target.left)
    val animateRight = ObjectAnimator.ofFloat(this, "right", this.right, target.right)
    val animateTop = ObjectAnimator.ofFloat(this, "top", this.top, target.top)
    val animateBottom = ObjectAnimator.ofFloat(this, "bottom", this.bottom, target.bottom)

    // Only the bottom animator has a listener, so onUpdate runs once per frame instead of four
    // times.
    with(animateBottom) {
        addUpdateListener {
            onUpdate.invoke(this@animateTo)
        }
    }

    with(AnimatorSet()) {
        playTogether(animateLeft, animateRight, animateTop, animateBottom)
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300L
        start()
    }
}

fun RectF?.area(): Float = if (this == null) 0f else width() * height()

fun RectF.getTouchAreaType(touchEvent: MotionEvent): TouchAreaType {
    val eventX = touchEvent.x
    val eventY = touchEvent.y
    // Corners are checked before sides, and a point on an edge line or inside falls to CENTER;
    // with edges 0..100, (-5,50) is LEFT, (-5,-5) is TOP_LEFT and (50,50) is CENTER.
    return when {
        eventY < top && eventX < left -> TouchAreaType.TOP_LEFT
        eventY < top && eventX > right -> TouchAreaType.TOP_RIGHT
        eventY > bottom && eventX < left -> TouchAreaType.BOTTOM_LEFT
        eventY > bottom && eventX > right -> TouchAreaType.BOTTOM_RIGHT
        eventY < top && (eventX > left && eventX < right) -> TouchAreaType.TOP
        eventY > bottom && (eventX > left && eventX < right) -> TouchAreaType.BOTTOM
        eventX < left && (eventY > top && eventY < bottom) -> TouchAreaType.LEFT
        eventX > right && (eventY > top && eventY < bottom) -> TouchAreaType.RIGHT
        else -> TouchAreaType.CENTER
    }
}
