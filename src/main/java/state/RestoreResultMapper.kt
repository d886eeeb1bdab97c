/*
 * Maps each billing outcome to a restore state; unlike a purchase, a run that synced nothing gets
 * its own NothingToRestore, while Cancelled and Pending both fail as not completed and a thrown
 * error's message is used when present.
 */
package state

import com.elvalia.payboxlib.PurchaseProcessResult

object RestoreResultMapper {
    fun map(result: PurchaseProcessResult): PaywallUiState = when (result) {
        is PurchaseProcessResult.Completed.Success -> PaywallUiState.Restored
        is PurchaseProcessResult.Completed.NothingToSync -> PaywallUiState.NothingToRestore
        is PurchaseProcessResult.VerifyFailed.Error -> PaywallUiState.Failed(result.reason)
        is PurchaseProcessResult.Error -> PaywallUiState.Failed(result.throwable.message ?: "Restore failed")
        is PurchaseProcessResult.Unavailable -> PaywallUiState.Failed("Billing unavailable")
        is PurchaseProcessResult.Cancelled, is PurchaseProcessResult.Pending -> PaywallUiState.Failed("Restore not completed")
    }
}
