/*
 * Sink for the event box's plain text log lines.
 */
package net.elvalia.analyticslib.eventbox.internal.logger

interface EventLogger {
    fun log(message: String)
}
