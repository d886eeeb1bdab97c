/*
 * Sends web-to-app events from one coroutine started at construction, taking them off the queue
 * one at a time. Each event waits until sendAttribution sets the media source. It is then resent
 * until a send succeeds, so a failing event holds back every later one.
 */
package com.elvalia.web2applib.event

import analytics.CampaignEventParam
import analytics.ClientEventParam
import android.content.Context
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionProperties
import com.elvalia.web2applib.event.queue.EventQueueController
import com.elvalia.web2applib.remote.ApiManager
import com.elvalia.web2applib.remote.RemoteDataSource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Sends the queued events, and the attribution's click id, to the web-to-app server whose base URL
 * is in the system property `web2app.api.url`; without it nothing is sent. Events wait for the
 * attribution (their media source) and are retried after a failure, waiting the failure count
 * squared in seconds.
 */
class AnalyticsEventSender(
    appContext: Context,
    eventQueueController: EventQueueController,
    scope: CoroutineScope
) {
    private val appId = appContext.packageName
    /**
     * Completed by the first sendAttribution call; later completions are ignored.
     */
    private val mediaSource = CompletableDeferred<String>()

    /**
     * Creates and stores a shared ApiManager on first use, then reads its data source on every
     * access.
     */
    private val remoteDataSource: RemoteDataSource
        get() = (ApiManager.instance ?: ApiManager().also { ApiManager.instance = it }).remoteController.value.remoteDataSource

    init {
        scope.launch {
            for (event in eventQueueController.events) {
                // Read for each event. With no property set, the event is taken off the queue and
                // dropped; trimEnd avoids a double slash before the path.
                val baseUrl = System.getProperty(URL_PROPERTY)?.trimEnd('/') ?: continue
                // Building this suspends until sendAttribution has run; the user id is the first
                // value EventBox emits.
                val param = ClientEventParam(
                    appId = appId,
                    eventName = event.eventName,
                    eventValue = event.eventValue,
                    userId = EventBox.getUserId().first(),
                    mediaSource = mediaSource.await()
                )
                var failures = 0
                // Waits 1 s, 4 s, 9 s and so on after each failure; the count resets only for the
                // next event and has no cap.
                while (!remoteDataSource.sendClientEvent(LinkedHashMap(), "$baseUrl/events/client", param)) {
                    failures++
                    delay(failures * failures * 1000L)
                }
            }
        }
    }

    suspend fun sendAttribution(attribution: AcquisitionProperties) {
        // Completes first so queued events are released even when there is no URL or click id.
        mediaSource.complete(attribution.mediaSource ?: ORGANIC)
        val baseUrl = System.getProperty(URL_PROPERTY)?.trimEnd('/') ?: return
        // A web visitor's click id comes back as the link's first sub-parameter.
        val clickId = attribution.subId1 ?: return
        remoteDataSource.sendCampaignEvent(
            "$baseUrl/events/campaign",
            CampaignEventParam("ANDROID", appId, EventBox.getUserId().first(), clickId)
        )
    }

    companion object {
        const val URL_PROPERTY = "web2app.api.url"
        private const val ORGANIC = "organic"
    }
}
