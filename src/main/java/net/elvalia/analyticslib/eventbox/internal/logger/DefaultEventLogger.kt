/*
 * Writes debug-level messages under the EventBox tag only when enabled; otherwise it drops them.
 */
package net.elvalia.analyticslib.eventbox.internal.logger

import android.util.Log

/** Writes the event box's messages to Logcat when enabled. */
open class DefaultEventLogger(val isEnabled: Boolean) : EventLogger {
    override fun log(message: String) {
        if (isEnabled) Log.d("EventBox", message)
    }
}
