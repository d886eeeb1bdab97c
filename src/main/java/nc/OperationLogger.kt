/*
 * Logs each finished operation at info level through java.util.logging, one line per call, such as
 * "step name success 120ms".
 */
package nc

import java.util.logging.Logger

/**
 * Writes one line per finished library operation: its step, name, status and duration.
 */
object OperationLogger {
    private val logger = Logger.getLogger("AiFiltersLib")

    fun logOperation(totalTimeInMillis: Long, appCodeProcess: String, operationName: String, status: String) {
        logger.info("$appCodeProcess $operationName $status ${totalTimeInMillis}ms")
    }
}
