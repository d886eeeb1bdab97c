/*
 * One upload target from the signed-URL answer: a URL and its path, Parcelable.
 */
package cosplay.ai.aiavatars.common.data.model.faceswap.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class UploadUrl(
    @SerializedName("url") val url: String?,
    @SerializedName("path") val path: String?
) : Parcelable
