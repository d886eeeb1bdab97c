/*
 * Keeps a DefaultEventLogger as a read-only property typed as EventLogger, hiding the concrete
 * class.
 */
package app.logging

import net.elvalia.analyticslib.eventbox.internal.logger.DefaultEventLogger
import net.elvalia.analyticslib.eventbox.internal.logger.EventLogger

class LoggerHolder(logger: DefaultEventLogger) {
    val logger: EventLogger = logger
}
