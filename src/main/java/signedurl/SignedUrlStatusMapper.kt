package signedurl

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult

/**
 * This object provides functionality for mapping the result of an attempt to retrieve a signed URL
 * into a string representation of the status.
 */
object SignedUrlStatusMapper {
    /**
     * Maps this signed URL result to its corresponding status name.
     * @return a string representation of the signed URL status.
     */
    @JvmStatic
    fun <T> SignedURLResult<T>.toStatusName(): String {
        // This when has no else branch, so a new result or error subtype will not compile until it
        // gets a status name here.
        return when (this) {
            is SignedURLResult.SignedUrlResult -> "success"
            is SignedURLResult.Failure -> {
                // Each error type has its own name; only UnknownError maps to the generic "error".
                when (this.error) {
                    is SignedURLError.AuthError -> "authError"
                    is SignedURLError.UnknownError -> "error"
                    is SignedURLError.ExcessiveUseException -> "excessiveUsage"
                    is SignedURLError.UploadCountryRestrictionError -> "restrictedCountry"
                }
            }
        }
    }
}
