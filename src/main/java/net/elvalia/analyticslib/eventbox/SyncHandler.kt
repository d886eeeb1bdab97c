/*
 * Callable wrapper that runs the sender's sync manager once per invocation.
 */
package net.elvalia.analyticslib.eventbox

internal class SyncHandler(private val eventSender: EventSenderImpl) {

    operator fun invoke() {
        eventSender.syncManager.sync()
    }
}
