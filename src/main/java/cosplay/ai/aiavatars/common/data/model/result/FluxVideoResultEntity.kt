/*
 * One row of the CosplayFluxVideoResults table. Unlike the other result rows it also keeps
 * exceptionType and exceptionState as text. Its upload argument is embedded with the prefix
 * uploadArgument, which gives columns such as uploadArgumentroute.
 */
package cosplay.ai.aiavatars.common.data.model.result

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import cosplay.ai.aiavatars.common.data.model.common.UploadFluxVideoArgument
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlResponse

@Entity(tableName = "CosplayFluxVideoResults")
data class FluxVideoResultEntity(
    @PrimaryKey(autoGenerate = true) val purchaseId: Int?,
    val invoiceToken: String?,
    val correlation_id: String?,
    val startTime: Long?,
    val isUploaded: Boolean,
    val productType: String?,
    @Embedded(prefix = "uploadArgument") val uploadArgument: UploadFluxVideoArgument,
    @Embedded(prefix = "resultUiData") val resultUiData: ResultData?,
    @Embedded(prefix = "uploadUrlResponse") val uploadUrlResponse: UploadUrlResponse?,
    val exceptionType: String?,
    val exceptionState: String?
)
