/*
 * FaceCropViewModel fills Success from writeCrop's absolute path and returns to Idle through
 * consumeSavedPath.
 */
package cosplay.ai.facecrop.model

/**
 * Outcome of saving a crop: nothing yet ([Idle]), the file written, or the failure.
 */
sealed class FaceCropResultData {

    object Idle : FaceCropResultData()

    data class Success(val savedPath: String?) : FaceCropResultData()

    data class Error(val error: Throwable) : FaceCropResultData()
}
