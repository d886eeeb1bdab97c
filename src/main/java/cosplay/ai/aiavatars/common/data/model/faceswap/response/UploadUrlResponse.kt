/*
 * Payload of the signed-URL answer, embedded in the result rows under the prefix
 * uploadUrlResponse. Converters stores upload_urls and content there as JSON text.
 */
package cosplay.ai.aiavatars.common.data.model.faceswap.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import androidx.room.ColumnInfo

@Parcelize
data class UploadUrlResponse(
    @ColumnInfo(name = "correlation_id") val correlation_id: String?,
    @ColumnInfo(name = "completed_url") val completed_url: String?,
    @ColumnInfo(name = "model_id") val model_id: String?,
    @ColumnInfo(name = "upload_urls") val upload_urls: List<UploadUrl>?,
    @ColumnInfo(name = "content") val content: UploadUrlResponseContent?
) : Parcelable
