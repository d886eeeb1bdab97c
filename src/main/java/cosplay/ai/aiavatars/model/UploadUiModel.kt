package cosplay.ai.aiavatars.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the upload screen shows of one generation: its id, route, how many pictures it sends and
 * how far the server is.
 */
@Parcelize
data class UploadUiModel(
    val correlationId: String? = null,
    val route: String? = null,
    val imageCount: Int = 0,
    val progress: Int = 0,
    val status: String? = null
) : Parcelable
