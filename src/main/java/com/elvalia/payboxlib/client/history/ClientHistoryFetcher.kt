/*
 * Queries the Play Billing purchase history for one product type and returns it as a
 * HistoryResult, suspending until the asynchronous callback fires. The callback's two arguments
 * are packed into a PurchaseHistoryResult, so a single deferred value can carry both.
 */
package com.elvalia.payboxlib.client.history

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchaseHistoryResult
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.mapToProductType
import kotlinx.coroutines.CompletableDeferred

class ClientHistoryFetcher(
    private val billingClient: BillingClient
) {

    suspend fun fetchHistory(type: ProductType): HistoryResult {
        val historyTypeParams = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(type.mapToProductType())
            .build()

        // Bridges the callback based billing API into this suspend function
        val deferredHistoryQueryResult = CompletableDeferred<PurchaseHistoryResult>()
        billingClient.queryPurchaseHistoryAsync(
            historyTypeParams, { billingResult, purchaseHistoryRecordList ->
                deferredHistoryQueryResult.complete(
                    PurchaseHistoryResult(billingResult, purchaseHistoryRecordList)
                )
            }
        )

        // await suspends the caller until complete runs in the callback, so this call does not
        // return if the callback never fires.
        val purchaseHistoryQueryResult = deferredHistoryQueryResult.await()
        val billingResult = purchaseHistoryQueryResult.billingResult

        return when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // With an OK status, a null record list becomes an empty list, so Success always
                // carries a non-null list.
                val purchaseList = purchaseHistoryQueryResult.purchaseHistoryRecordList ?: emptyList()
                HistoryResult.Success(purchaseList)
            }
            else -> {
                // Any other code becomes a Failure wrapping a plain Throwable, and the numeric
                // response code appears only in its message text.
                HistoryResult.Failure(
                    Throwable(
                        "Can not fetch history: ${billingResult.responseCode}"
                    )
                )
            }
        }
    }
}
