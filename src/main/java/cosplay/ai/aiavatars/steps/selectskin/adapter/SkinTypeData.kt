package cosplay.ai.aiavatars.steps.selectskin.adapter

import androidx.annotation.DrawableRes
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

/** A skin type choice of the skin step: its id, picture, and whether it is the one picked. */
@Parcelize
data class SkinTypeData(
    val id: String,
    @DrawableRes val image: Int,
    var enabled: Boolean
) : BaseAdapterData

/** The title row above the skin type choices. */
@Parcelize
data class SkinTypeHeaderData(
    val id: String,
    val title: String
) : BaseAdapterData
