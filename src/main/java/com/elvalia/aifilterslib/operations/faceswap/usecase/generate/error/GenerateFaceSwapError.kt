/*
 * Failures of a face swap as a sealed Exception family that callers can match exhaustively; each
 * keeps its message, and AuthError adds the signed URL auth error type.
 */
package com.elvalia.aifilterslib.operations.faceswap.usecase.generate.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class GenerateFaceSwapError(override val message: String?) : Exception(message) {
    class Error(message: String?) : GenerateFaceSwapError(message)

    class CountryRestrictionError(message: String?) : GenerateFaceSwapError(message)

    class ExcessiveUseError(message: String?) : GenerateFaceSwapError(message)

    class AuthError(message: String?, val type: SignedURLError.AuthError.Type) : GenerateFaceSwapError(message)
}
