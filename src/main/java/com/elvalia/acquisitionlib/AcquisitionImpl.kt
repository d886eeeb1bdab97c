/*
 * Resolves the install source once on a background coroutine, from AppsFlyer or from the install
 * referrer depending on the tool type, and exposes the answer as a state flow. Collectors see
 * UNKNOWN with empty properties until the lookup finishes, then the single result, repacked from
 * the source's own result type into AcquisitionState.
 */
package com.elvalia.acquisitionlib

import android.content.Context
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionProperties
import com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer.AppsFlyerAcquisitionDataSource
import com.elvalia.acquisitionlib.datasource.acquisition.remote.installreferrer.InstallReferrerAcquisitionDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Asks the chosen tool once for the install source and publishes the answer. */
class AcquisitionImpl(
    context: Context,
    referrerTool: AcquisitionTools.ReferrerTool,
    appsFlyerTool: AcquisitionTools.AppsFlyerConfig,
    acquisitionType: AcquisitionToolType
) : Acquisition {
    /**
     * Runs on the IO dispatcher with a supervisor job, so a failing child does not cancel its
     * siblings. The AppsFlyer source receives the same scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val state = MutableStateFlow(AcquisitionState(AcquisitionType.UNKNOWN, AcquisitionProperties()))

    init {
        // Uses the application context, so an activity passed in is not kept by the data sources.
        val appContext = context.applicationContext
        // AppsFlyer starts on the main thread with the app; the referrer client connects when asked.
        val appsFlyer = if (acquisitionType == AcquisitionToolType.APPS_FLYER)
            // This is built in the constructor, outside the coroutine. For REFERRER it is null and
            // the referrer source is used instead.
            AppsFlyerAcquisitionDataSource(appContext, appsFlyerTool, scope) else null
        scope.launch {
            // State is assigned only once, after the chosen source answers.
            state.value = if (appsFlyer != null) {
                appsFlyer.loadAppsFlyerConversionInternally().let { AcquisitionState(it.acquisitionType, it.acquisitionProperties) }
            } else {
                InstallReferrerAcquisitionDataSource(appContext, referrerTool).loadAcquisitionData()
                    .let { AcquisitionState(it.acquisitionType, it.properties) }
            }
        }
    }

    /**
     * Returns the live state flow, so a late collector gets the current value at once.
     */
    override fun acquisitionFlow(): Flow<AcquisitionState> = state
}
