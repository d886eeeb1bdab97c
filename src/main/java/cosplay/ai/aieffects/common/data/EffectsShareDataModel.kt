package cosplay.ai.aieffects.common.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the AI-effect share screen shows: the saved result file, the original image, the result's
 * size (ratio parts), the flow it came from, and the request key its answer is sent under.
 */
@Parcelize
data class EffectsShareDataModel(
    val requestKey: String,
    val savedFilePath: String?,
    val originalImage: String?,
    val width: String?,
    val height: String?,
    val path: String?
) : Parcelable
