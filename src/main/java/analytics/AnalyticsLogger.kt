package analytics

import android.util.Log

/**
 * Writes an operation's analytics key and its parameters to the log.
 */
object AnalyticsLogger {
    fun log(key: String, params: Map<String, Any?>?) {
        Log.i("AnalyticsLogger", if (params == null) key else "$key $params")
    }
}
