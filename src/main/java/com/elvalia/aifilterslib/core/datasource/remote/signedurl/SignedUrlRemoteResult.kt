/*
 * The result of a signed URL call: the parsed response or its error.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl

sealed class SignedUrlRemoteResult<T> {
    class Success<T>(val signedUrlResponse: T) : SignedUrlRemoteResult<T>()

    class Failure<T>(val error: SignedURLError) : SignedUrlRemoteResult<T>()
}
