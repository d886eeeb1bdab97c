/*
 * Parcelable, so it can travel in navigation arguments as UploadRequest carries it. The two data
 * objects hold nothing and compare equal after a parcel round trip.
 */
package cosplay.ai.aiavatars.steps.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a step found of an earlier consumable purchase before it starts a new generation: an
 * unfinished stored result ([ExistingEntity]), a bought token not used yet ([ExistingToken]), a
 * token just bought ([NewToken]) or nothing ([None]).
 */
sealed class ExistingConsumableFlow : Parcelable {

    @Parcelize
    data class ExistingEntity(val productType: String, val invoiceToken: String) : ExistingConsumableFlow()

    @Parcelize
    data class ExistingToken(val templateId: String, val invoiceToken: String) : ExistingConsumableFlow()

    @Parcelize
    data object NewToken : ExistingConsumableFlow()

    @Parcelize
    data object None : ExistingConsumableFlow()
}
