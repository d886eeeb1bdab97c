/*
 * Adapts a custom reporter type to EventReporter, passing each reported request unchanged to its
 * event collector's onEvent.
 */
package analytics.reporter

import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.PendingEvent
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter

internal class CustomEventReporter(
    private val custom: PendingEvent.ReporterType.Custom
) : EventReporter {
    override suspend fun report(eventRequest: EventRequest) {
        custom.eventCollector.onEvent(eventRequest)
    }
}
