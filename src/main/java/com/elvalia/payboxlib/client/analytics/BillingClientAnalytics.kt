/*
 * Logs a "replace_subscription" analytics event that pairs the current user id with a text label
 * for the outcome of a purchase launch.
 */
package com.elvalia.payboxlib.client.analytics

import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchResult
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBox

object BillingClientAnalytics {

    suspend fun sendReplacementEvent(purchaseLaunchResult: PurchaseLaunchResult) {
        // first() suspends until the user id flow emits once, then stops collecting.
        val currentUserId = EventBox.getUserId().first()

        // This when has no else branch, so it must cover every PurchaseLaunchResult case, and a
        // new case needs its own label.
        val replacementResult = when (purchaseLaunchResult) {
            is PurchaseLaunchResult.Success -> "purchased"
            is PurchaseLaunchResult.Pending -> "pending"
            is PurchaseLaunchResult.Canceled -> "cancelled"
            is PurchaseLaunchResult.Error -> "failed"
            is PurchaseLaunchResult.Unavailable -> "unavailable"
        }

        EventBox.logEvent(
            eventName = "replace_subscription",
            values =
                *arrayOf(
                    "user_id" to currentUserId,
                    "result" to replacementResult
                )
        )
    }
}
