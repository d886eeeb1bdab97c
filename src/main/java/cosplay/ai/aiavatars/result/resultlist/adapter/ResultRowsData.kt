package cosplay.ai.aiavatars.result.resultlist.adapter

import cosplay.ai.home.adapter.section.Home4GridData
import cosplay.ai.home.adapter.section.HomeSectionData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

/** The row of the result list that offers to download every picture of the pack. */
@Parcelize
data class ResultDownloadAllData(val id: String) : BaseAdapterData

/** The information row of the result list. */
@Parcelize
data class ResultInfoData(val id: String) : BaseAdapterData

/** A section promoted under the results: its title and the first tiles of it. */
@Parcelize
data class ResultPromotedData(
    val section: HomeSectionData?,
    val items: List<Home4GridData>
) : BaseAdapterData
