/*
 * Stored state of a generation, copied from GenericResponseData by CheckResultUseCase.
 */
package cosplay.ai.aiavatars.common.data.model.result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResultData(
    val content: List<ContentItem>?,
    val process: ResultProcess?
) : Parcelable
