/*
 * View helpers for visibility, enabling, timed click blocking, fading and dp-to-pixel conversion.
 * Most of the short functions are aliases for a few core ones.
 */
package cosplay.ai.uimodule.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.visible() = show()

fun View.showView() = show()

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() = hide()

fun View.hideView() = hide()

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.makeInvisible() = invisible()

/**
 * False for both INVISIBLE and GONE; the parents' visibility is not checked.
 */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

/**
 * Keeps the view disabled for [millis] so that taps in that time do nothing.
 */
fun View.disableClicksFor(millis: Long) {
    isEnabled = false
    // Overlapping calls each schedule their own re-enable, so the first delay to run out ends the
    // block.
    postDelayed({ isEnabled = true }, millis)
}

fun View.clickWithDelay(millis: Long) = disableClicksFor(millis)

fun View.debounceClick(millis: Long) = disableClicksFor(millis)

fun View.disableForMillis(millis: Long) = disableClicksFor(millis)

fun View.preventDoubleClick(millis: Long) = disableClicksFor(millis)

/**
 * Shows the view and fades it in from transparent over [millis].
 */
fun View.fadeIn(millis: Long) {
    // Alpha is set to zero before the view is shown, so it never appears at full opacity first.
    alpha = 0f
    show()
    animate().alpha(1f).setDuration(millis).start()
}

/**
 * Converts a size in dp to whole pixels of the device screen.
 */
fun Number.dpToPx(): Int = (toFloat() * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

val Int.dp: Int
    get() = dpToPx()

/**
 * The screen's width and height in pixels.
 */
fun Context.screenDimension(): Point {
    val metrics = resources.displayMetrics
    return Point(metrics.widthPixels, metrics.heightPixels)
}

fun setupDimensions(context: Context): Point = context.screenDimension()
