/*
 * A click listener that hides an error view, then calls an optional retry action.
 */
package clicklisteners

import android.view.View
import cosplay.ai.uimodule.extensions.gone

/**
 * Hides the error view, then runs the retry.
 */
class RetryClickListener(
    private val onRetry: (() -> Unit)?,
    private val errorView: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        errorView.gone()
        // When onRetry is null, a click only hides the view.
        onRetry?.invoke()
    }
}
