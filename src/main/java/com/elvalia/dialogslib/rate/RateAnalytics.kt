/*
 * Forwards each rate dialog event name unchanged to EventBox.logEvent.
 */
package com.elvalia.dialogslib.rate

import net.elvalia.analyticslib.eventbox.EventBox

/** The rate dialog's events, sent through the app's event box. */
object RateAnalytics {

    fun logEvent(eventName: String) {
        EventBox.logEvent(eventName)
    }
}
