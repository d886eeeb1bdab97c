/*
 * Queues web-to-app events in an unbounded channel that the event sender drains.
 */
package com.elvalia.web2applib.event.queue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

/** Web-to-app events waiting to be sent, in the order they were reported. */
class EventQueueController(private val scope: CoroutineScope) {

    class QueuedEvent(val eventName: String, val eventValue: String?)

    private val queue = Channel<QueuedEvent>(Channel.UNLIMITED)

    val events: ReceiveChannel<QueuedEvent> get() = queue

    fun sendEvent(eventName: String, eventValue: String? = null) {
        // Unbounded capacity means send never waits for space, and the launch lets callers return
        // at once.
        scope.launch { queue.send(QueuedEvent(eventName, eventValue)) }
    }
}
