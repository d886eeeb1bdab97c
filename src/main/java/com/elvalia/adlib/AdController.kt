/*
 * Declares the ad controller contract, with a global instance slot that the app fills and
 * AdManager reads.
 */
package com.elvalia.adlib

import android.app.Activity
import com.elvalia.adlib.formats.appopen.AppOpenAdLoadState
import com.elvalia.adlib.formats.appopen.AppOpenAdShowState
import kotlinx.coroutines.flow.Flow

interface AdController {
    /** Starts loading the app-open ad. */
    fun start()

    fun appOpenAdLoadStates(): Flow<AppOpenAdLoadState>

    fun appOpenAdShowStates(): Flow<AppOpenAdShowState>

    fun showAppOpenAd(activity: Activity)

    companion object {
        // Stays null until the app assigns it, and adLib returns null until then.
        var instance: AdController? = null
    }
}

/** The ad controller the app set up (AdController.instance). */
object AdManager {
    /**
     * A getter, so it sees any reassignment of the instance.
     */
    val adLib: AdController? get() = AdController.instance
}
