/*
 * Holds one animated pack's row data; the constructor fields are parcelled, while the player lives
 * only in memory.
 */
package cosplay.ai.aiavatars.history.adapter

import androidx.media3.common.Player
import cosplay.ai.aiavatars.common.data.model.common.UploadBaseArg
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * An animated (video) pack in the history list; the row plays it through [player].
 */
@Parcelize
data class HistoryAnimatedDiffData(
    val correlationId: String?,
    val packNumber: Int,
    val videoUrl: String?,
    val errorMessage: String?,
    val endTime: Long?,
    val uploadArg: UploadBaseArg?
) : BaseAdapterData {
    /**
     * Because player is declared in the body, it is left out of the parcel and of equals, hashCode
     * and copy, so a copied or restored instance starts with no player.
     */
    @IgnoredOnParcel
    var player: Player? = null
}
