/*
 * Exception types for failed generation states, with a one-line summary for logs.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.subscription

/**
 * Error of a generation's state: errorCode is the HTTP status, or -1 when there was none; the
 * server's sub state tells violent content and pictures without a face apart.
 */
sealed class SubscribeEventError(override val message: String?) : Exception(message) {
    class Error(override val message: String?, val errorCode: Int) : SubscribeEventError(message)

    class ViolenceError(message: String?) : SubscribeEventError(message)

    class NoFaceFoundError(message: String?) : SubscribeEventError(message)

    /**
     * Only Error has a code, so the other kinds print code: null. For example, a ViolenceError
     * with message x prints "message: x, code: null".
     */
    fun asFullMessage(): String = "message: $message, code: ${(this as? Error)?.errorCode}"
}
