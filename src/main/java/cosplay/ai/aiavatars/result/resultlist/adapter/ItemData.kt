package cosplay.ai.aiavatars.result.resultlist.adapter

import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

/** One picture of a result pack: its url, tag and place in the pack. */
@Parcelize
data class ItemData(
    val url: String?,
    val tag: String?,
    val position: Int
) : BaseAdapterData
