package cosplay.ai.aiavatars.common.data.model.common

import android.os.Parcelable
import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/** An earlier pack whose model a new pack reuses, with the collection and path of the new one. */
@Parcelize
data class OpenModelIdData(
    val entity: @RawValue CosplayResultEntity,
    val collection: String?,
    val path: String?
) : Parcelable
