/*
 * Exception types for signed-URL failures, each carrying a message and an HTTP status code, or -1
 * when the request threw, so that SignedUrlRemoteResult.Failure can report them.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLErrorResponse

sealed class SignedURLError(override val message: String, open val code: Int) : Exception(message) {

    data class UploadCountryRestrictionError(
        override val message: String,
        override val code: Int
    ) : SignedURLError(message, code)

    class ExcessiveUseException(
        override val message: String,
        override val code: Int
    ) : SignedURLError(message, code)

    class UnknownError(
        override val message: String,
        override val code: Int,
    ) : SignedURLError(message, code)

    /**
     * Built only for HTTP 400. type comes from the error body's key, and errorPayload is null when
     * that body fails to parse.
     */
    data class AuthError(
        override val message: String,
        override val code: Int,
        val type: Type,
        val errorPayload: SignedURLErrorResponse.Error?
    ) : SignedURLError(
        message, code
    ) {
        enum class Type {
            UNKNOWN_AUTH,
            INVALID_APP_ID,
            INVALID_TIMEZONE
        }
    }
}
