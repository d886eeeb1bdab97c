/*
 * Error types of a video generation, one for each failure the caller can tell apart.
 */
package com.elvalia.aifilterslib.operations.aimixvideo.usacase.generate.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class GenerateWellaRiaVideoError(override val message: String?) : Exception(message) {
    class Error(message: String?) : GenerateWellaRiaVideoError(message)

    class CountryRestrictionError(message: String?) : GenerateWellaRiaVideoError(message)

    class ExcessiveUseError(message: String?) : GenerateWellaRiaVideoError(message)

    /**
     * Keeps the signed URL auth error's type, so callers can react to each kind of auth failure.
     */
    class AuthError(message: String?, val type: SignedURLError.AuthError.Type) : GenerateWellaRiaVideoError(message)
}
