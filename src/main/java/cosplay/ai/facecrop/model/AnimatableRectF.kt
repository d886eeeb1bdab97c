/*
 * Each setter writes RectF's public field directly; @Keep stops code shrinking from stripping or
 * renaming them, since ObjectAnimator looks them up by name at run time.
 */
package cosplay.ai.facecrop.model

import android.graphics.RectF
import androidx.annotation.Keep

/**
 * RectF whose edges have setters, so that ObjectAnimator can move them by property name.
 */
class AnimatableRectF : RectF {

    constructor() : super()

    constructor(left: Float, top: Float, right: Float, bottom: Float) : super(left, top, right, bottom)

    constructor(rect: RectF) : super(rect)

    @Keep
    fun setLeft(value: Float) {
        left = value
    }

    @Keep
    fun setTop(value: Float) {
        top = value
    }

    @Keep
    fun setRight(value: Float) {
        right = value
    }

    @Keep
    fun setBottom(value: Float) {
        bottom = value
    }
}
