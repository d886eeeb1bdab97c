// Stand-in for Google's User Messaging Platform (com.google.android.ump), which no registry
// serves: no consent form is ever required, so every request succeeds at once.
package com.google.android.ump

import android.app.Activity

class ConsentInformation internal constructor() {

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        // The activity and params are ignored here; UMP's method asks its server and answers
        // asynchronously.
        onSuccess.onConsentInfoUpdateSuccess()
    }
}
