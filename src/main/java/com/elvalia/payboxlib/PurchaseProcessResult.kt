/*
 * Result hierarchy shared by purchase and sync, with launch-level outcomes at the top and server
 * verification outcomes under VerifyFailed and Completed.
 */
package com.elvalia.payboxlib

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

/**
 * Outcome of a purchase or a sync. Only Completed.Success means the server verified a purchase.
 */
sealed class PurchaseProcessResult {
    object Unavailable : PurchaseProcessResult()
    object Cancelled : PurchaseProcessResult()
    object Pending : PurchaseProcessResult()
    /**
     * Carries a Throwable for launch failures, unlike VerifyFailed.Error, which carries only a
     * reason string.
     */
    data class Error(val throwable: Throwable) : PurchaseProcessResult()

    sealed class VerifyFailed : PurchaseProcessResult() {
        data class Error(val reason: String) : VerifyFailed()
    }

    sealed class Completed : PurchaseProcessResult() {
        data class Success(val subscriptionData: SubscriptionData?) : Completed()
        /** A sync found no owned purchase of the type. */
        object NothingToSync : Completed()
    }
}

enum class SyncType {
    SUBS
}
