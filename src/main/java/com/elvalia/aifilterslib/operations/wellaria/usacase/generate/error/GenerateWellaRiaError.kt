/*
 * Failures of a style generation as a sealed Exception family that callers can match exhaustively;
 * each keeps its message, and AuthError adds the signed URL auth error type.
 */
package com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class GenerateWellaRiaError(override val message: String?) : Exception(message) {
    class Error(message: String?) : GenerateWellaRiaError(message)

    class CountryRestrictionError(message: String?) : GenerateWellaRiaError(message)

    class ExcessiveUseError(message: String?) : GenerateWellaRiaError(message)

    class AuthError(message: String?, val type: SignedURLError.AuthError.Type) : GenerateWellaRiaError(message)
}
