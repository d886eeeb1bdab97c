/*
 * Maps each billing outcome to one list state: outcomes without a state of their own become Failed
 * with a fixed text, a thrown error gives its message when it has one, and a completed run that
 * synced nothing counts as failed.
 */
package state

import com.elvalia.payboxlib.PurchaseProcessResult

object PurchaseResultMapper {
    /** Only a verified purchase becomes Purchased. */
    fun map(result: PurchaseProcessResult): ProductListState = when (result) {
        is PurchaseProcessResult.Completed.Success -> ProductListState.Purchased
        is PurchaseProcessResult.Cancelled -> ProductListState.Cancelled
        is PurchaseProcessResult.Pending -> ProductListState.Pending
        is PurchaseProcessResult.VerifyFailed.Error -> ProductListState.Failed(result.reason)
        is PurchaseProcessResult.Error -> ProductListState.Failed(result.throwable.message ?: "Purchase failed")
        is PurchaseProcessResult.Unavailable -> ProductListState.Failed("Billing unavailable")
        is PurchaseProcessResult.Completed.NothingToSync -> ProductListState.Failed("Nothing purchased")
    }
}
