package cosplay.ai.aiavatars.steps.selectskin.adapter

import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

/**
 * A skin type row of the select-skin step: its picture (a URL), whether it is the chosen one, and
 * the skin type it stands for (the value the steps hand on).
 */
@Parcelize
data class SkinTypeData(
    val image: String,
    val enabled: Boolean,
    val type: String = image
) : BaseAdapterData

/** The title row above the skin types. */
@Parcelize
data class SkinTypeHeaderData(
    val title: String
) : BaseAdapterData
