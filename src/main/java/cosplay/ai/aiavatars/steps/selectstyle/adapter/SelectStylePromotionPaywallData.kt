package cosplay.ai.aiavatars.steps.selectstyle.adapter

import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

/** The promotion row of the select-style list: its picture opens the paywall. */
@Parcelize
data class SelectStylePromotionPaywallData(val image: String?) : BaseAdapterData
