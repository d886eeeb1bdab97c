/*
 * Handles a successful consent-info refresh by loading the consent form and showing it when the
 * platform requires it. When the form is dismissed, ConsentFormDismissListener passes the callback
 * true if dismissal came with an error.
 */
package cosplay.ai.core.ads

import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.isActive

class ConsentInfoUpdateListener(
    val context: CoroutineContext,
    val activity: Activity,
    val callback: (Boolean) -> Unit
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        // The form is skipped once the supplied context is no longer active, so a cancelled caller
        // gets no form and no callback from this path.
        if (context.isActive) {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                ConsentFormDismissListener(callback)
            )
        }
    }
}
