package nc

import android.util.Log

/**
 * Writes one line per finished library operation: its step, name, status and duration.
 */
object OperationLogger {
    fun logOperation(totalTimeInMillis: Long, appCodeProcess: String, operationName: String, status: String) {
        Log.d("AiFiltersLib", "$appCodeProcess $operationName $status ${totalTimeInMillis}ms")
    }
}
