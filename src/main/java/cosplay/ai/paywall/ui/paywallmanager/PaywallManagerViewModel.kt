package cosplay.ai.paywall.ui.paywallmanager

import cosplay.ai.core.base.ui.BaseViewModel
import javax.inject.Inject

/**
 * View model of [PaywallManagerFragment] (the DI's `paywallmanager.c`); it takes nothing from the DI.
 */
class PaywallManagerViewModel @Inject constructor() : BaseViewModel()
