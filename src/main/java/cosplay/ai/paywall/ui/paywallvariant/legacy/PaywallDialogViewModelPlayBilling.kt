/*
 * Watches the billing connection for as long as the caller's coroutine runs and marks billing as
 * failed when it becomes unavailable.
 */
package cosplay.ai.paywall.ui.paywallvariant.legacy

import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.connection.ConnectionState
import cosplay.ai.core.base.network.Status
import kotlinx.coroutines.flow.collectLatest
import logging.ErrorReporter

internal suspend fun LegacyPaywallViewModel.loadPlayBillingAvailability() {
    // collectLatest keeps collecting until the flow ends or the coroutine is cancelled, so this
    // call stays suspended while the screen is alive.
    PayBoxInstance.connectionStateFlow().collectLatest { connectionState ->
        when (connectionState) {
            is ConnectionState.Unavailable -> {
                ErrorReporter.report(IllegalStateException("ClientConnectionState.Unavailable: Code: ${connectionState.code}")
                )
                // Only the Unavailable state writes the status, so nothing here sets it back after
                // an ERROR.
                mutablePlayBillingStatus.value = Status.ERROR
            }

            else -> Unit
        }
    }
}
