/*
 * Suspending sink that delivers one finished event to its destination.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter

import net.elvalia.analyticslib.eventbox.EventRequest

interface EventReporter {
    suspend fun report(eventRequest: EventRequest)
}
