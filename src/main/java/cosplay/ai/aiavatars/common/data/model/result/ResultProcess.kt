/*
 * Status and progress of a generation; the code compares status with "completed", "failed" and
 * "cancelled".
 */
package cosplay.ai.aiavatars.common.data.model.result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class ResultProcess(
    @SerializedName("status") val status: String?,
    @SerializedName("progress") val progress: Int?
) : Parcelable
