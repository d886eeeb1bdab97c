/*
 * Holds mutable analytics context that an interceptor reads at send time, and sends named events.
 * Callers set the plain var fields, while numDaySinceInstall is computed once at construction from
 * the package's first install time. sendEvent copies a Bundle's entries into a map and passes it
 * to EventBox, and logEvent forwards to it.
 */
package cosplay.ai.core.event

import android.app.Application
import android.os.Bundle
import cosplay.ai.common.test.PaywallTestCountryPrice
import cosplay.ai.core.extensions.getPackageInfoCorrect
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import java.util.concurrent.TimeUnit

class EventProvider(val application: Application) {

    var collection: String? = null

    var skin: String? = null

    var path: String? = null

    var gender: String? = null

    var photoCount: String? = null

    var itemIds: List<String>? = null

    var pCorrelationId: String? = null

    var vCorrelationId: String? = null

    var testCountryPrice: PaywallTestCountryPrice? = null

    /**
     * This is fixed at construction and does not advance while the instance lives.
     */
    var numDaySinceInstall: Long?

    init {
        // Any failure reading package info, and any missing install time, ends up as 0 below.
        val installTime: Long? = try {
            application
                .applicationContext
                .packageManager
                ?.getPackageInfoCorrect(application.packageName ?: "")
                ?.firstInstallTime
        } catch (ignored: Throwable) {
            null
        }

        val installedTimeMillis = installTime ?: 0

        // For example, an install 3.5 days ago gives a duration of 302,400,000 ms, and toDays
        // truncates that to 3. A clock set before the install time gives 0.
        numDaySinceInstall = if (installedTimeMillis > 0) {
            val duration = System.currentTimeMillis() - installedTimeMillis

            if (duration > 0) {
                TimeUnit.MILLISECONDS.toDays(duration)
            } else {
                0
            }
        } else {
            0
        }
    }

    /** Sends the event named [key] with the values of [bundle]. */
    fun logEvent(bundle: Bundle?, key: String) = sendEvent(bundle, key)

    companion object {
        fun sendEvent(
            bundle: Bundle?,
            key: String
        ) {
            // A null bundle yields an empty map, so the event is still sent, with no data.
            val userParams = mapOf<String, Any?>().toMutableMap().apply {
                (bundle ?: Bundle()).keySet().forEach { keys ->
                    put(keys, bundle?.get(keys))
                }
            }
            EventBox.sendEvent(
                eventRequest = EventRequest.EventRequestBuilder(
                    eventName = key, eventData = userParams
                ).build()
            )
        }
    }
}
