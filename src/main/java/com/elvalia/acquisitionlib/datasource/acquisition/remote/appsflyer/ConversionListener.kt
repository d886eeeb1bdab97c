/*
 * Bridges AppsFlyer's conversion callbacks into a state flow that starts at Loading and keeps the
 * latest success or failure.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer

import com.appsflyer.AppsFlyerConversionListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The event stays Loading until a conversion callback arrives. Success may carry a null map.
 */
sealed class ConversionEvent {
    object Loading : ConversionEvent()
    class Success(val data: Map<String, Any?>?) : ConversionEvent()
    class Failure(val message: String?) : ConversionEvent()
}

/** Turns AppsFlyer's conversion callbacks into a state flow. */
class ConversionListener : AppsFlyerConversionListener {
    private val state = MutableStateFlow<ConversionEvent>(ConversionEvent.Loading)
    /**
     * A read-only view; only the callbacks below write to it.
     */
    val events: StateFlow<ConversionEvent> = state

    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        // A later callback replaces an earlier result, because a StateFlow holds only one value.
        state.value = ConversionEvent.Success(data)
    }

    override fun onConversionDataFail(error: String?) {
        state.value = ConversionEvent.Failure(error)
    }

    /**
     * App-open and attribution-failure callbacks are ignored and never change the state.
     */
    override fun onAppOpenAttribution(data: MutableMap<String, String>?) = Unit

    override fun onAttributionFailure(error: String?) = Unit
}
