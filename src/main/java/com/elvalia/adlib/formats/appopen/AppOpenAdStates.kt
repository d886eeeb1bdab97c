/*
 * Load states and show outcomes of the app-open ad, as the ad controller emits them.
 */
package com.elvalia.adlib.formats.appopen

sealed class AppOpenAdLoadState {
    object Loading : AppOpenAdLoadState()
    object Loaded : AppOpenAdLoadState()
    object Failed : AppOpenAdLoadState()
}

enum class AppOpenAdShowState { Shown, Dismissed, FailedToShow, NotAvailable, Skipped }
