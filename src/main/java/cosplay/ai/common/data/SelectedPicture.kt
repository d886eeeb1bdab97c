package cosplay.ai.common.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A picture the user picked: the copy the app works on, the original, and the face check result.
 */
@Parcelize
data class SelectedPicture(
    val path: String,
    val rotation: Int = 0,
    val imageId: Int = 0,
    val realPath: String? = null,
    val maxSize: Int = 1024,
    val minFaceWidth: Float = 0f,
    var faceExist: Boolean = false,
    var faceSmall: Boolean = false
) : Parcelable
