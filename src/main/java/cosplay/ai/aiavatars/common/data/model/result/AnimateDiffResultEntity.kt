/*
 * One row of the AnimateDiff table, also Parcelable, so a whole row can be written to a Parcel.
 * The index on correlation_id speeds up lookups by correlation id. The schema check in
 * CosplayResultsDatabase_Impl expects exactly this index under Room's default name.
 */
package cosplay.ai.aiavatars.common.data.model.result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import cosplay.ai.aiavatars.common.data.model.common.UploadAnimatedDiffArgument
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlResponse

@Entity(tableName = "AnimateDiff", indices = [Index(value = ["correlation_id"])])
@Parcelize
data class AnimateDiffResultEntity(
    @PrimaryKey(autoGenerate = true) val purchaseId: Int?,
    val invoiceToken: String?,
    val correlation_id: String?,
    val startTime: Long?,
    val isUploaded: Boolean,
    val productType: String?,
    @Embedded(prefix = "uploadArgument") val uploadArgument: UploadAnimatedDiffArgument,
    @Embedded(prefix = "resultUiData") val resultUiData: ResultData?,
    @Embedded(prefix = "uploadUrlResponse") val uploadUrlResponse: UploadUrlResponse?
) : Parcelable
