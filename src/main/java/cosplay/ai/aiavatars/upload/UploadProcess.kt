/*
 * Parcelable, so UploadFragment can save the current step in its instance state.
 */
package cosplay.ai.aiavatars.upload

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The steps of one upload: pictures sent, the server at work, done or failed. */
sealed class UploadProcess : Parcelable {
    @Parcelize
    data object Idle : UploadProcess()

    @Parcelize
    data class Uploading(val uploaded: Int, val total: Int) : UploadProcess()

    @Parcelize
    data class Processing(val progress: Int) : UploadProcess()

    @Parcelize
    data object Completed : UploadProcess()

    /**
     * statusCode is non-null only for an error answer to the upload URL request.
     */
    @Parcelize
    data class Failed(val message: String?, val statusCode: Int? = null) : UploadProcess()
}
