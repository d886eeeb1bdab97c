/*
 * Loading carries neither data nor a message. Error may keep partial data and an optional status
 * code, while Success holds only data.
 */
package cosplay.ai.core.base.network

/**
 * The state of one network call: its data on success, its message (and HTTP status, when known)
 * on error.
 */
sealed class NetworkResponse<T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T?) : NetworkResponse<T>(data)
    class Error<T>(message: String?, data: T? = null, val statusCode: Int? = null) : NetworkResponse<T>(data, message)
    class Loading<T> : NetworkResponse<T>()
}
