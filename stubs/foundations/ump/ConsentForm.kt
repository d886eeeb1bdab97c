// Stand-in for Google's User Messaging Platform (com.google.android.ump): the consent form's
// listener and error.
package com.google.android.ump

/**
 * UMP's ConsentForm is an interface with show(); this class has none.
 */
class ConsentForm private constructor() {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

class FormError(val errorCode: Int, val message: String)
