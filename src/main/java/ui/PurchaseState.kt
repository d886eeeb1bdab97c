/*
 * Failed carries no product id, unlike Success and Cancelled; Idle and Loading frame the purchase
 * run.
 */
package ui

/** State of a consumable purchase; productId names the product bought or given up. */
sealed class PurchaseState {
    object Idle : PurchaseState()
    object Loading : PurchaseState()
    data class Success(val productId: String) : PurchaseState()
    data class Cancelled(val productId: String) : PurchaseState()
    object Failed : PurchaseState()
}
