/*
 * Restores subscriptions by syncing them with the billing library and mapping the outcome into the
 * paywall UI state.
 */
package cosplay.ai.paywall.ui.paywallvariant.legacy

import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncType
import state.PaywallUiState
import state.RestoreResultMapper

internal suspend fun LegacyPaywallViewModel.restore() {
    mutableUiState.value = PaywallUiState.Loading

    val syncResult = PayBoxInstance.sync(SyncType.SUBS)

    mutableUiState.value = RestoreResultMapper.map(syncResult)
}
