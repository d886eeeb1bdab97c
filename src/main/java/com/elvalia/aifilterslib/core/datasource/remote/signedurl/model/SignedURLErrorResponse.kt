/*
 * Models the error body of a signed URL answer, where both the error object and its fields may be
 * missing, and formats it for logs.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl.model

/**
 * Error body of a 400 answer: {"error":{"key":...,"message":...}}.
 */
data class SignedURLErrorResponse(val error: Error?) {
    /**
     * A null key or message still prints, as the word null.
     */
    data class Error(val key: String?, val message: String?)
}

/**
 * Log text of an auth error: the parsed key and message, or the raw body when it did not parse.
 */
fun SignedURLErrorResponse?.asLog(raw: String?): String =
    this?.error?.let { "key: ${it.key}, message: ${it.message}" } ?: "Auth error: $raw"
