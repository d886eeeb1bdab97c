/*
 * Style and prompt from the signed-URL answer, kept by Converters in one JSON column.
 */
package cosplay.ai.aiavatars.common.data.model.faceswap.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class UploadUrlResponseContent(
    @SerializedName("style") val style: String?,
    @SerializedName("prompt") val prompt: String?
) : Parcelable
