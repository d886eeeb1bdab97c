/*
 * Suspending step that returns a possibly changed event builder; interceptors are applied in
 * sequence.
 */
package net.elvalia.analyticslib.eventbox.internal.interceptor

import net.elvalia.analyticslib.eventbox.EventRequest

/** Changes an event before it is reported. */
interface Interceptor {
    suspend fun intercept(builder: EventRequest.EventRequestBuilder): EventRequest.EventRequestBuilder
}
