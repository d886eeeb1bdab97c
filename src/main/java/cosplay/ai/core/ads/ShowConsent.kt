/*
 * Suspends until the user messaging platform has refreshed consent information and, when needed,
 * shown its form, then returns a ConsentResult wrapping the boolean the listeners report. A
 * successful refresh leads on to the form through ConsentInfoUpdateListener. A failed refresh
 * calls the same callback with formError != null.
 */
package cosplay.ai.core.ads

import android.app.Activity
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlin.coroutines.resume
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun showConsent(activity: Activity): ConsentResult = coroutineScope {
    // The continuation resumes only while its context is still active, so callbacks arriving after
    // cancellation are ignored.
    suspendCancellableCoroutine { cont ->
        val consentCallback: (Boolean) -> Unit = { consent ->
            if (cont.context.isActive) cont.resume(ConsentResult(consent))
        }
        // Requests never tag the user as under the age of consent.
        ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
            .let {
                // The coroutineScope's context goes to the success listener, which checks it
                // before showing any form.
                UserMessagingPlatform.getConsentInformation(activity)
                    .requestConsentInfoUpdate(
                        activity,
                        it,
                        ConsentInfoUpdateListener(
                            coroutineContext,
                            activity,
                            consentCallback
                        ),
                        { formError -> consentCallback(formError != null) }
                    )
            }
    }
}
