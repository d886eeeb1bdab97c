package cosplay.ai.aiavatars.result.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One picture of the detail carousel: its url, tag, size ("768x1024") and, for mixed packs, the
 * weight of each person in it.
 */
@Parcelize
data class ResultDetailAllData(
    val url: String?,
    val tag: String?,
    val dimension: String? = null,
    val weights: List<Double>? = null,
    val avatarID: String? = null,
    val selectedIndex: Int = -1
) : Parcelable
