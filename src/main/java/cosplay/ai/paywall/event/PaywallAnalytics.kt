/*
 * Builds the app-events parameters for paywall events: a fixed USD currency and a value to sum.
 */
package cosplay.ai.paywall.event

import android.os.Bundle
import androidx.core.os.bundleOf
import com.facebook.appevents.AppEventsConstants
import remoteconfig.RemoteConfigViewModel

/** Parameters of the paywall's Facebook events: the subscriber value from the remote config. */
class PaywallAnalytics(private val remoteConfigViewModel: RemoteConfigViewModel) {
    /**
     * getPrice is read on each call, so the value follows the current remote config.
     */
    fun getParams(): Bundle = bundleOf(
        AppEventsConstants.EVENT_PARAM_CURRENCY to "USD",
        AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM to remoteConfigViewModel.getPrice()
    )
}
