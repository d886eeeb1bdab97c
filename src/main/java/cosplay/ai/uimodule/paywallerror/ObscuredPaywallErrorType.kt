/*
 * Paywall error kinds mapped to string resources; only the connection error is defined.
 */
package cosplay.ai.uimodule.paywallerror

import androidx.annotation.StringRes
import paywall.R

/** What a paywall error view tells: its retry button's text. */
enum class ObscuredPaywallErrorType(@StringRes val messageId: Int) {
    CONNECTION_ERROR(R.string.paywall_network_error)
}
