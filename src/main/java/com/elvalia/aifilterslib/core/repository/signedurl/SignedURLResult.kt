/*
 * The repository's signed URL outcome. toString prints the response, or the error's code and
 * message, for logs.
 */
package com.elvalia.aifilterslib.core.repository.signedurl

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class SignedURLResult<T> {
    class SignedUrlResult<T>(val signedURLResponse: T) : SignedURLResult<T>() {
        override fun toString() = "SignedUrlResult($signedURLResponse)"
    }

    class Failure<T>(val error: SignedURLError) : SignedURLResult<T>() {
        /**
         * For example, code 500 with message x prints "Failure(500: x)".
         */
        override fun toString() = "Failure(${error.code}: ${error.message})"
    }
}
