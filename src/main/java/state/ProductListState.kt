/*
 * ProductsLoading and PurchaseLoading mark the two waits; the other states end a purchase, and
 * only Failed carries a reason.
 */
package state

/** State of a paywall's products and of a purchase of one of them. */
sealed class ProductListState {
    object ProductsLoading : ProductListState()
    object PurchaseLoading : ProductListState()

    /** The server verified the purchase. */
    object Purchased : ProductListState()
    object Cancelled : ProductListState()
    object Pending : ProductListState()
    data class Failed(val reason: String) : ProductListState()
}
