package cosplay.ai.core.ads

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/**
 * Runs once per dismissal and passes true to the callback only when formError is non-null.
 */
class ConsentFormDismissListener(val callback: (Boolean) -> Unit) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        // Reports whether the form was dismissed with an error
        callback(formError != null)
    }
}
