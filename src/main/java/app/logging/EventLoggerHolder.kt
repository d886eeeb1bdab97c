/*
 * Exposes a DefaultEventLogger only through its EventLogger type, held in an immutable property.
 */
package app.logging

import net.elvalia.analyticslib.eventbox.internal.logger.DefaultEventLogger
import net.elvalia.analyticslib.eventbox.internal.logger.EventLogger

class EventLoggerHolder(logger: DefaultEventLogger) {
    val logger: EventLogger = logger
}
