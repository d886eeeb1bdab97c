/*
 * Queues a myFirstOpen event with no data through the sender.
 */
package net.elvalia.analyticslib.eventbox

internal class SendMyFirstOpenEventCallback(private val eventSender: EventSenderImpl) {
    operator fun invoke() {
        eventSender.sendEvent(EventRequest.EventRequestBuilder("myFirstOpen").build())
    }
}
