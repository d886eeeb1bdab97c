package cosplay.ai.aiavatars.steps.selectgender.adapter

import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

/** A gender choice of the gender step ([id] "female" or "male"). */
@Parcelize
data class GenderTypeData(
    val id: String,
    val title: String,
    var selected: Boolean
) : BaseAdapterData

/** The title row above the gender choices. */
@Parcelize
data class GenderTypeHeaderData(
    val id: String,
    val title: String
) : BaseAdapterData
