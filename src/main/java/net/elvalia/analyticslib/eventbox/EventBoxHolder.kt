/*
 * Reads EventBox's sender on every access instead of caching it.
 */
package net.elvalia.analyticslib.eventbox

/** The sender EventBox was given, for the start step. */
object EventBoxHolder {
    val eventBox: EventSender? get() = EventBox.sender
}
