/*
 * Failures of a flux generation as a sealed Exception family that callers can match exhaustively;
 * each keeps its message, and AuthError adds the signed URL auth error type.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.generate.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class GenerateFluxError(override val message: String?) : Exception(message) {
    class Error(message: String?) : GenerateFluxError(message)

    class CountryRestrictionError(message: String?) : GenerateFluxError(message)

    class ExcessiveUseError(message: String?) : GenerateFluxError(message)

    class AuthError(message: String?, val type: SignedURLError.AuthError.Type) : GenerateFluxError(message)
}
