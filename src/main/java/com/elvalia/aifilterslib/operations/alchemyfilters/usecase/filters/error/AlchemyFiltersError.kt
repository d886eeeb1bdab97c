/*
 * Failures of a filters run as a sealed Exception family, so callers can throw, catch or match
 * them exhaustively. Every case keeps only its message, except AuthError, which also carries the
 * status code, the signed URL auth error type and the server's error payload, which may be null.
 */
package com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLErrorResponse

sealed class AlchemyFiltersError(override val message: String?) : Exception(message) {
    class Error(message: String?) : AlchemyFiltersError(message)

    class CountryRestrictionError(message: String?) : AlchemyFiltersError(message)

    class ExcessiveUseError(message: String?) : AlchemyFiltersError(message)

    class AuthError(
        message: String?,
        val code: Int,
        val type: SignedURLError.AuthError.Type,
        val errorPayload: SignedURLErrorResponse.Error?
    ) : AlchemyFiltersError(message)

    class ViolenceError(message: String?) : AlchemyFiltersError(message)

    class NoFaceFoundError(message: String?) : AlchemyFiltersError(message)
}
