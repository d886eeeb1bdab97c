/*
 * Progress bar helpers for step dashes on a 0-100 scale. resetProgress empties a dash,
 * hideProgress fills it at once, and animateStepProgress fills it over 600 ms.
 */
package cosplay.ai.uimodule.extensions

import android.animation.ObjectAnimator
import android.widget.ProgressBar

/** The step dashes: each is a bar that fills when its step is the current one. */
private const val STEP_PROGRESS_MAX = 100

private const val STEP_PROGRESS_MILLIS = 600L

/** Empties the dash. */
fun ProgressBar.resetProgress() {
    max = STEP_PROGRESS_MAX
    progress = 0
}

/** Shows the dash as a step already done (full). */
fun ProgressBar.hideProgress() {
    progress = max
}

/** Prepares the dash of the current step for its fill. */
fun ProgressBar.setupStepProgress() = resetProgress()

/** Fills the dash of the current step. */
fun ProgressBar.animateStepProgress() {
    // Always starts from 0, whatever the current progress, and runs to max through setProgress.
    ObjectAnimator.ofInt(this, "progress", 0, max).setDuration(STEP_PROGRESS_MILLIS).start()
}
