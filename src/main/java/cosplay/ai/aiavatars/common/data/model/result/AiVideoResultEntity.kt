/*
 * One row of the CosplayAiVideoResults table. Each embedded object becomes columns named with its
 * prefix, so the content of the result lands in wellaRiaVideoGenerationResultDatacontent. The
 * schema check in CosplayResultsDatabase_Impl expects only isUploaded to be NOT NULL.
 */
package cosplay.ai.aiavatars.common.data.model.result

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import cosplay.ai.aiavatars.common.data.model.common.UploadAiVideoArgument
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlResponse

@Entity(tableName = "CosplayAiVideoResults")
data class AiVideoResultEntity(
    @PrimaryKey(autoGenerate = true) val purchaseId: Int?,
    val invoiceToken: String?,
    val correlation_id: String?,
    val startTime: Long?,
    val isUploaded: Boolean,
    val productType: String?,
    @Embedded(prefix = "uploadArgument") val uploadArgument: UploadAiVideoArgument,
    @Embedded(prefix = "wellaRiaVideoGenerationResultData") val wellaRiaVideoGenerationResultData: AiMixVideoGenerationResultData?,
    @Embedded(prefix = "uploadUrlResponse") val uploadUrlResponse: UploadUrlResponse?
)
