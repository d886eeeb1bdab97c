/*
 * Acknowledges a Play Billing purchase through the given BillingClient and maps the outcome to an
 * AcknowledgeResult, suspending until the billing callback reports back. A purchase already
 * flagged as acknowledged returns early, and the billing client is never called for it.
 */
package com.elvalia.payboxlib.client.acknowledge

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CompletableDeferred

class SubscriptionAckSender(
    private val billingClient: BillingClient
) {

    suspend fun sendAck(acknowledgeRequest: AcknowledgeRequest): AcknowledgeResult {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(acknowledgeRequest.purchase.purchaseToken)

        // The params builder already exists at this point, but build() runs only when a request is
        // actually sent.
        if (acknowledgeRequest.purchase.isAcknowledged) {
            return AcknowledgeResult.AlreadyAcknowledged.INSTANCE
        }

        // Bridges the callback based billing API into this suspend function
        val deferredAcknowledgeSubscription = CompletableDeferred<BillingResult>()
        billingClient.acknowledgePurchase(
            acknowledgePurchaseParams.build(), {
                deferredAcknowledgeSubscription.complete(it)
            }
        )

        val billingResult = deferredAcknowledgeSubscription.await()
        // OK maps to Success; every other response code is carried inside Failed so that callers
        // can inspect it.
        return when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                AcknowledgeResult.Success.INSTANCE
            }
            else -> {
                AcknowledgeResult.Failed(billingResult.responseCode)
            }
        }
    }
}
