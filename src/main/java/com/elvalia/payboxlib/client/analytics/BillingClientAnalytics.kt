package com.elvalia.payboxlib.client.analytics

import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchResult
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBox

object BillingClientAnalytics {

    /**
     * Logs the outcome of a subscription replacement together with the current user id.
     */
    suspend fun sendReplacementEvent(purchaseLaunchResult: PurchaseLaunchResult) {
        // Waits for the first user id emitted, so the event is not logged until one is available.
        val currentUserId = EventBox.getUserId().first()

        // Exhaustive over the launch results, so adding a result type forces a new label here.
        val replacementResult = when (purchaseLaunchResult) {
            is PurchaseLaunchResult.Purchased -> "purchased"
            is PurchaseLaunchResult.AlreadyOwned -> "already_owned"
            is PurchaseLaunchResult.Cancelled -> "cancelled"
            is PurchaseLaunchResult.Failed -> "failed"
            is PurchaseLaunchResult.Idle -> "idle"
        }

        EventBox.logEvent(
            event = "replace_subscription",
            params =
                arrayOf(
                    "user_id" to currentUserId,
                    "result" to replacementResult
                )
        )
    }
}
