/*
 * Callback run after an event has been dispatched to the reporters.
 */
package net.elvalia.analyticslib.eventbox

/** Told of each event once it has gone to the reporters. */
fun interface EventBoxListener {
    fun onEventSent(eventRequest: EventRequest)
}
