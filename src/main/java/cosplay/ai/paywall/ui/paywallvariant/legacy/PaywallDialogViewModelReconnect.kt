/*
 * Asks the billing library to reconnect, suspending until that call returns.
 */
package cosplay.ai.paywall.ui.paywallvariant.legacy

import com.elvalia.payboxlib.PayBoxInstance

internal suspend fun LegacyPaywallViewModel.reconnect() {
    PayBoxInstance.reconnect()
}
