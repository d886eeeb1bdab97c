/*
 * Names HTTP status codes; 429 is listed as excessive use.
 */
package com.elvalia.aifilterslib.core.common

/**
 * HTTP statuses the library gives their own error types.
 */
enum class HttpCodes(val code: Int) {
    EXCESSIVE_USE(429)
}
