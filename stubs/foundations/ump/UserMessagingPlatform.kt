// Stand-in for Google's User Messaging Platform (com.google.android.ump): no form is required,
// so the dismissed listener is told at once, without an error.
package com.google.android.ump

import android.app.Activity
import android.content.Context

object UserMessagingPlatform {

    private val consentInformation = ConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        listener.onConsentFormDismissed(null)
    }
}
