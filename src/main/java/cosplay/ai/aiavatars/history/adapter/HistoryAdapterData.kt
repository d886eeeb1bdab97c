package cosplay.ai.aiavatars.history.adapter

import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

/**
 * One generated pack in the history list: its number, first picture and whether it is done.
 */
@Parcelize
data class HistoryAdapterData(
    val correlationId: String?,
    val packNumber: Int,
    val imageUrl: String?,
    val isReady: Boolean
) : BaseAdapterData
