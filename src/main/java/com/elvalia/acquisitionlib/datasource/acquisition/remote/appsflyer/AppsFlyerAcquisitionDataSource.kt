/*
 * Connects the app to the AppsFlyer SDK and turns its install conversion data into an acquisition
 * result. Construction initializes the SDK with the configured dev key and a shared conversion
 * listener, sets the customer user id, starts tracking, and then keeps that id updated from
 * EventBox. Later, loadAppsFlyerConversionInternally suspends on the listener's event stream and
 * maps the first settled event to a campaign or organic result.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash.MissingValueErrors
import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.elvalia.acquisitionlib.AcquisitionTools
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox

class AppsFlyerAcquisitionDataSource(
    private val context: Context,
    appsFlyerConfig: AcquisitionTools.AppsFlyerConfig,
    private val acquisitionScope: CoroutineScope,
) {
    /**
     * Shared between the SDK callbacks and the loader: the SDK reports into it, and the loader
     * reads its events flow.
     */
    private val conversionListener = ConversionListener()

    init {
        AppsFlyerLib.getInstance().init(
            appsFlyerConfig.devKey,
            conversionListener,
            context
        )

        // Runs after init and before start, using the EventBox sender session id; if there is no
        // sender, the value comes from MissingValueErrors.raise().
        AppsFlyerLib.getInstance()
            .setCustomerUserId(EventBox.sender?.sessionId ?: MissingValueErrors.raise())

        AppsFlyerLib.getInstance().start(context)

        // Keeps the AppsFlyer customer user id in sync with later id changes
        acquisitionScope.launch {
            EventBox.getUserId().collect {
                AppsFlyerLib.getInstance().setCustomerUserId(it)
            }
        }
    }

    /**
     * Can be called before conversion data arrives, because it suspends until the listener reports
     * something other than Loading.
     */
    suspend fun loadAppsFlyerConversionInternally(): AcquisitionResult {
        val result = conversionListener.events.first { it !is ConversionEvent.Loading }
        return if (result is ConversionEvent.Success) {
            val conversionData = result.data

            // A success without data gives default properties, whose status leads to ORGANIC
            // below.
            val acquisitionProperties = if (conversionData == null)
                AcquisitionProperties()
            else
                AcquisitionProperties(
                    status = kotlin.runCatching { conversionData["af_status"] as? String }.getOrNull(),
                    mediaSource = kotlin.runCatching { conversionData["media_source"] as? String }.getOrNull(),
                    campaign = kotlin.runCatching { conversionData["campaign"] as? String }.getOrNull(),
                    campaignId = kotlin.runCatching { conversionData["pw_id"] as? String }.getOrNull(),
                    adSet = kotlin.runCatching { conversionData["adset"] as? String }.getOrNull(),
                    ad = kotlin.runCatching { conversionData["af_ad"] as? String }.getOrNull(),
                    subId1 = kotlin.runCatching { conversionData["af_sub1"] as? String }.getOrNull(),
                    subId2 = kotlin.runCatching { conversionData["af_sub2"] as? String }.getOrNull(),
                    subId3 = kotlin.runCatching { conversionData["af_sub3"] as? String }.getOrNull(),
                    subId4 = kotlin.runCatching { conversionData["af_sub4"] as? String }.getOrNull(),
                    subId5 = kotlin.runCatching { conversionData["af_sub5"] as? String }.getOrNull()
                )

            // Case-insensitive, so "NON-ORGANIC" gives CAMPAIGN, while a null status or "Organic"
            // gives ORGANIC.
            val acquisitionType = if (acquisitionProperties.status.equals(
                    "Non-organic",
                    ignoreCase = true
                )
            ) {
                AcquisitionType.CAMPAIGN
            } else {
                AcquisitionType.ORGANIC
            }

            AcquisitionResult(acquisitionType, acquisitionProperties)
        } else {
            // Any settled event other than Success falls back to organic with status "organic".
            AcquisitionResult(
                acquisitionType = AcquisitionType.ORGANIC,
                acquisitionProperties = AcquisitionProperties(status = "organic")
            )
        }
    }
}
