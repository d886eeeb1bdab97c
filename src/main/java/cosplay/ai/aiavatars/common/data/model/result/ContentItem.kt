/*
 * One generated item, with its URL and tag; ResultData lists these, and Converters stores the list
 * as JSON.
 */
package cosplay.ai.aiavatars.common.data.model.result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class ContentItem(
    @SerializedName("url") val url: String?,
    @SerializedName("tag") val tag: String?
) : Parcelable
