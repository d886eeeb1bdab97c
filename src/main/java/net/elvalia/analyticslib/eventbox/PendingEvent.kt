/*
 * Describes a reporter added after start. ReporterData carries its type, and the type decides how
 * it is handled. EventSenderImpl builds a reporter only for Custom types and skips Amplitude ones
 * at dispatch.
 */
package net.elvalia.analyticslib.eventbox

import net.elvalia.analyticslib.eventbox.internal.interceptor.Interceptor

/** A reporter added to a running sender (EventSender.sendPendingEvent). */
class PendingEvent(
    reporterData: ReporterData,
    conditions: List<EventCondition>,
    interceptors: List<Interceptor>
) : Event(reporterData.reporterType, conditions, interceptors) {

    sealed class ReporterData(val reporterType: ReporterType) {
        class Provider(reporterType: ReporterType) : ReporterData(reporterType)
    }

    sealed class ReporterType {
        /** Events handed to the app's own collector. */
        class Custom(val eventCollector: EventCollector) : ReporterType()
        /** User id and properties forwarded to Amplitude. */
        class Amplitude(val reporter: Reporter) : ReporterType()
    }

    class Reporter(val apiKey: String)

    /**
     * Suspending receiver of the events routed to a Custom reporter.
     */
    fun interface EventCollector {
        suspend fun onEvent(eventRequest: EventRequest)
    }
}
