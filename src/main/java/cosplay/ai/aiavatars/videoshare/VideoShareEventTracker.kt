/*
 * Holds the share screen's event provider; sendEvent forwards a key and an optional bundle to
 * EventProvider.sendEvent.
 */
package cosplay.ai.aiavatars.videoshare

import android.os.Bundle
import cosplay.ai.core.event.EventProvider

class VideoShareEventTracker(val eventProvider: EventProvider) {
    fun sendEvent(key: String, bundle: Bundle? = null) = EventProvider.sendEvent(bundle, key)
}
