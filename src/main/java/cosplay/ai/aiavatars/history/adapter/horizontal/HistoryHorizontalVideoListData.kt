package cosplay.ai.aiavatars.history.adapter.horizontal

import cosplay.ai.aiavatars.history.adapter.HistoryAnimatedDiffData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

/**
 * A horizontal strip of animated packs in the history list.
 */
@Parcelize
data class HistoryHorizontalVideoListData(val items: List<HistoryAnimatedDiffData>?) : BaseAdapterData
