/*
 * Failures of an animate diff generation as a sealed Exception family that callers can match
 * exhaustively; each keeps its message, and AuthError adds the signed URL auth error type.
 */
package com.elvalia.aifilterslib.operations.animatediff.usecase.generate.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class GenerateAnimateDiffError(override val message: String?) : Exception(message) {
    class Error(message: String?) : GenerateAnimateDiffError(message)

    class CountryRestrictionError(message: String?) : GenerateAnimateDiffError(message)

    class ExcessiveUseError(message: String?) : GenerateAnimateDiffError(message)

    class AuthError(message: String?, val type: SignedURLError.AuthError.Type) : GenerateAnimateDiffError(message)
}
