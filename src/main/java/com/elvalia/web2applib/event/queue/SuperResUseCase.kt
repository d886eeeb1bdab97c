/*
 * Copies an event's "value" entry, as text, to event_value for the web-to-app reporter; events
 * without it pass through unchanged.
 */
package com.elvalia.web2applib.event.queue

import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.interceptor.Interceptor

/** Puts an event's value (pro events carry one) under the key the web-to-app server reads. */
class SuperResUseCase : Interceptor {
    override suspend fun intercept(builder: EventRequest.EventRequestBuilder): EventRequest.EventRequestBuilder {
        // build() is only used to read the data; the same builder is returned with the item added.
        builder.build().eventData["value"]?.let { builder.addDataItem(EVENT_VALUE to it.toString()) }
        return builder
    }

    companion object {
        const val EVENT_VALUE = "event_value"
    }
}
