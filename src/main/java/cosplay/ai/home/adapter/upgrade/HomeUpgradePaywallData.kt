package cosplay.ai.home.adapter.upgrade

import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

/** The upgrade row at the top of the home list; HomeAdapter.updatePaywall refreshes its texts. */
@Parcelize
data class HomeUpgradePaywallData(
    var title: String? = null,
    var subtitle: String? = null,
    var priceText: String? = null
) : BaseAdapterData
