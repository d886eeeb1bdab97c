/*
 * Turns each event into a Firebase Analytics log call. The constructor wraps a collector chosen by
 * Settings in a Custom reporter type and passes it, together with the conditions and interceptors,
 * to Event.
 */
package net.elvalia.analyticslib.eventbox

import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import net.elvalia.analyticslib.eventbox.internal.interceptor.Interceptor

/** Logs the events to Firebase Analytics; Default sends each event with its data as parameters. */
class AnalyticsReporter(
    settings: Settings,
    conditions: List<EventCondition>,
    interceptors: List<Interceptor>
) : Event(PendingEvent.ReporterType.Custom(collector(settings)), conditions, interceptors) {

    sealed class Settings {
        class Default : Settings()
    }

    private companion object {
        /**
         * Converts the event data to a Bundle: numbers become doubles, nulls are dropped and
         * anything else becomes its string. For price 3, screen "home" and x null, it puts price
         * 3.0 and screen "home".
         */
        fun collector(settings: Settings) = PendingEvent.EventCollector { eventRequest ->
            when (settings) {
                is Settings.Default -> {
                    val params = Bundle()
                    eventRequest.eventData.forEach { (key, value) ->
                        when (value) {
                            null -> Unit
                            is Number -> params.putDouble(key, value.toDouble())
                            else -> params.putString(key, value.toString())
                        }
                    }
                    FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
                        .logEvent(eventRequest.eventName, params)
                }
            }
        }
    }
}
