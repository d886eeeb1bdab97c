/*
 * Holds the outcome of a purchase history query: either Play Billing's history records, or the
 * throwable that stopped the query.
 */
package com.elvalia.payboxlib.client.history

import com.android.billingclient.api.PurchaseHistoryRecord

sealed class HistoryResult {
    data class Success(val records: List<PurchaseHistoryRecord>) : HistoryResult()
    data class Failure(val throwable: Throwable) : HistoryResult()
}
