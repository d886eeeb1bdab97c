/*
 * Keeps the modes of every ad format but serves nothing. The load state lives in a state flow, and
 * the results of show requests go through a one-slot shared flow. Only appOpenMode affects what is
 * emitted.
 */
package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import com.elvalia.adlib.formats.appopen.AppOpenAdLoadState
import com.elvalia.adlib.formats.appopen.AppOpenAdShowState
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The ad library without an ad network (none is served here): the app-open ad never loads and
 * asking to show it answers NotAvailable, or Skipped when app-open ads are off.
 */
class AdControllerImpl(
    val application: Application,
    private val appOpenMode: AdAppOpenMode,
    val interstitialMode: AdInterstitialMode,
    val rewardedInterstitialMode: AdRewardedInterstitialMode,
    val nativeMode: AdNativeMode,
    val bannerMode: AdBannerMode,
    val adProviders: List<String>
) : AdController {
    /**
     * Loading until start is called, and Failed from then on. Nothing in this class sets Loaded.
     */
    private val loadStates = MutableStateFlow<AppOpenAdLoadState>(AppOpenAdLoadState.Loading)
    /**
     * Replay 1 with DROP_OLDEST means tryEmit never fails, and a collector that subscribes after a
     * show request still receives the latest result. For example, two requests before subscribing
     * deliver only the second.
     */
    private val showStates = MutableSharedFlow<AppOpenAdShowState>(1, 0, BufferOverflow.DROP_OLDEST)

    override fun start() {
        loadStates.value = AppOpenAdLoadState.Failed
    }

    override fun appOpenAdLoadStates(): Flow<AppOpenAdLoadState> = loadStates

    override fun appOpenAdShowStates(): Flow<AppOpenAdShowState> = showStates

    override fun showAppOpenAd(activity: Activity) {
        // With app-open ads OFF the result is Skipped, otherwise NotAvailable. Each call emits
        // again even when the value is the same.
        showStates.tryEmit(if (appOpenMode == AdAppOpenMode.OFF) AppOpenAdShowState.Skipped else AppOpenAdShowState.NotAvailable)
    }
}
