/*
 * Holds the mutable settings that an ad controller is built from.
 */
package com.elvalia.adlib

import android.app.Application
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode

object Ads {
    /** What AdControllerImpl is made of; every format starts on. */
    class Builder(val application: Application) {
        /**
         * Every mode is a var, so callers change formats after construction and before the
         * controller is built.
         */
        var appOpenMode = AdAppOpenMode.ON
        var interstitialMode = AdInterstitialMode.ON
        var rewardedInterstitialMode = AdRewardedInterstitialMode.ON
        var nativeMode = AdNativeMode.ON
        var bannerMode = AdBannerMode.ON
        /**
         * Starts empty. The reference cannot change, so callers add provider names to this list.
         */
        val adProviders = ArrayList<String>()
    }
}
