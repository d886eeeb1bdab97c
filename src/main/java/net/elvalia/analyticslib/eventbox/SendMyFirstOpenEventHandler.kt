/*
 * When firstOpen is true, passes a callback wrapping the sender to the sender's session data
 * source; when it is false, nothing happens.
 */
package net.elvalia.analyticslib.eventbox

internal class SendMyFirstOpenEventHandler(
    private val eventSender: EventSenderImpl
) {

    suspend operator fun invoke(
        firstOpen: Boolean
    ) {
        if (firstOpen) {
            eventSender.sessionDataSource.onFirstOpen(
                SendMyFirstOpenEventCallback(eventSender)
            )
        }
    }
}
