package cosplay.ai.common.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a home or result item leads: the flow to start, its path and the collection it opens.
 */
@Parcelize
data class Deeplink(
    val flow_id: String? = null,
    val path: String? = null,
    val collection: String? = null,
    val usage_state: String? = null
) : Parcelable
