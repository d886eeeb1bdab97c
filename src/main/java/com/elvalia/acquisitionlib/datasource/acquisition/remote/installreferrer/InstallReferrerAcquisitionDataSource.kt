/*
 * Decides whether the app install came from a campaign or was organic by asking the install
 * referrer service, within a time limit. loadAcquisitionData wraps the callback-based client in a
 * cancellable coroutine. The setup callback classifies the referrer string and resumes with a
 * result built by createProperties. A non-OK response, a failed lookup or a timeout all yield an
 * organic result, and the client connection is ended on resume or on cancellation.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.remote.installreferrer

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.elvalia.acquisitionlib.AcquisitionTools
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionProperties
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class InstallReferrerAcquisitionDataSource(
    appContext: Context,
    referrerTool: AcquisitionTools.ReferrerTool
) {
    private val context = appContext

    suspend fun loadAcquisitionData(): InstallReferrerResult {
        // If no callback arrives within 30 seconds, the timeout cancels the inner coroutine and
        // returns null, so the elvis branch supplies the organic fallback.
        return withTimeoutOrNull(ACQUISITION_TIMEOUT_IN_MS) {
            loadInstallReferrerInternally()
        } ?: InstallReferrerResult(
            AcquisitionType.ORGANIC,
            createProperties(AcquisitionType.ORGANIC)
        )
    }

    private suspend fun loadInstallReferrerInternally(): InstallReferrerResult {
        // Bridges the listener callback into a suspend call; the isActive checks stop a late
        // callback from resuming an already cancelled continuation.
        return suspendCancellableCoroutine { continuation ->
            val installReferrerClient = InstallReferrerClient.newBuilder(context).build()
            installReferrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            // A failed referrer lookup is treated like a missing referrer
                            val referrerUrl = runCatching {
                                installReferrerClient.installReferrer.installReferrer
                            }.getOrNull()

                            // Campaign needs both "nonce" and "data" anywhere in the referrer,
                            // ignoring case; e.g. "a=1&nonce=x&data=y" gives CAMPAIGN, while
                            // "utm_medium=organic" or any other string gives ORGANIC.
                            val type = when {
                                referrerUrl == null -> AcquisitionType.ORGANIC
                                referrerUrl.contains("nonce", ignoreCase = true)
                                        && referrerUrl.contains("data", ignoreCase = true) ->
                                    AcquisitionType.CAMPAIGN
                                referrerUrl.contains("organic", ignoreCase = true) ->
                                    AcquisitionType.ORGANIC
                                else ->
                                    AcquisitionType.ORGANIC
                            }

                            val installReferrerResult = InstallReferrerResult(
                                type,
                                createProperties(type)
                            )

                            // The connection is ended before resuming; the empty onCancellation
                            // lambda adds nothing because invokeOnCancellation already ends the
                            // connection.
                            if (continuation.isActive) {
                                installReferrerClient.endConnection()
                                continuation.resume(installReferrerResult) { }
                            }
                        }
                        else -> {
                            // Any non-OK response code falls back to an organic result.
                            if (continuation.isActive) {
                                installReferrerClient.endConnection()
                                continuation.resume(
                                    InstallReferrerResult(
                                        AcquisitionType.ORGANIC,
                                        createProperties(AcquisitionType.ORGANIC)
                                    )
                                ) { }
                            }
                        }
                    }
                }

                // A disconnect is ignored; if no setup callback follows, the outer timeout
                // supplies the organic result.
                override fun onInstallReferrerServiceDisconnected() = Unit
            })

            // Ends the connection when the timeout or the caller cancels before the callback
            // resumes.
            continuation.invokeOnCancellation {
                installReferrerClient.endConnection()
            }
        }
    }

    companion object {
        private const val ACQUISITION_TIMEOUT_IN_MS = 30000L

        /**
         * Only campaign installs get both property values; organic ones carry two nulls.
         */
        fun createProperties(type: AcquisitionType) =
            AcquisitionProperties(
                if (type == AcquisitionType.CAMPAIGN) "Non-organic" else null,
                if (type == AcquisitionType.CAMPAIGN) "facebook_referrer" else null
            )
    }
}
