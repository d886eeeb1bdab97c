/*
 * Gives EventBox a custom reporter that queues each event by name, with the event_value the
 * interceptor added, or null.
 */
package com.elvalia.web2applib.event.queue

import kotlinx.coroutines.CoroutineScope
import net.elvalia.analyticslib.eventbox.PendingEvent

/** Hands the events the EventBox reports on to the web-to-app queue. */
class Web2AppEventReporter(
    private val eventQueueController: EventQueueController,
    private val scope: CoroutineScope
) {
    fun getReporterData(): PendingEvent.ReporterType = PendingEvent.ReporterType.Custom { eventRequest ->
        eventQueueController.sendEvent(
            eventRequest.eventName,
            eventRequest.eventData[SuperResUseCase.EVENT_VALUE]?.toString()
        )
    }
}
