/*
 * Logs at INFO level: the key alone when there are no params, otherwise the key and the map, for
 * example "open {id=5}".
 */
package analytics

import java.util.logging.Logger

/**
 * Writes an operation's analytics key and its parameters to the log.
 */
object AnalyticsLogger {
    private val logger = Logger.getLogger("AnalyticsLogger")

    fun log(key: String, params: Map<String, Any?>?) {
        logger.info(if (params == null) key else "$key $params")
    }
}
