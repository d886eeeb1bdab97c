// Stand-in for Google's User Messaging Platform (com.google.android.ump): the request's settings.
package com.google.android.ump

class ConsentRequestParameters private constructor(val tagForUnderAgeOfConsent: Boolean) {

    /**
     * This builder lacks UMP's setConsentDebugSettings.
     */
    class Builder {
        private var tagForUnderAgeOfConsent = false

        fun setTagForUnderAgeOfConsent(tag: Boolean): Builder = apply { tagForUnderAgeOfConsent = tag }

        fun build(): ConsentRequestParameters = ConsentRequestParameters(tagForUnderAgeOfConsent)
    }
}
