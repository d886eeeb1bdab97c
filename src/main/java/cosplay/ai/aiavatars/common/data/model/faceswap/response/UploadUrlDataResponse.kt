package cosplay.ai.aiavatars.common.data.model.faceswap.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Answer of the signed-URL request: {"data":{...}}. */
@Parcelize
data class UploadUrlDataResponse(val data: UploadUrlResponse?) : Parcelable
