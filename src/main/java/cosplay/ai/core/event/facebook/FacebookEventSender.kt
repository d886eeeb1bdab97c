/*
 * Hands an event name and an optional parameter bundle to a new app events logger built for each
 * call.
 */
package cosplay.ai.core.event.facebook

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger

/**
 * Logs the app's own events to Facebook's app events.
 */
class FacebookEventSender(private val context: Context) {

    fun sendEvent(eventName: String, parameters: Bundle?) {
        AppEventsLogger.newLogger(context).logEvent(eventName, parameters)
    }
}
