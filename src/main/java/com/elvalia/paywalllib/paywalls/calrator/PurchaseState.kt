/*
 * Outcome of a purchase flow: Purchased carries the payment library's result, and Cancelled
 * carries no data.
 */
package com.elvalia.paywalllib.paywalls.calrator

import com.elvalia.payboxlib.PurchaseProcessResult

sealed class PurchaseState {
    class Purchased(val purchaseResult: PurchaseProcessResult) : PurchaseState()
    object Cancelled : PurchaseState()
}
