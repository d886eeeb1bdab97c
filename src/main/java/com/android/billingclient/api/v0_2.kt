/*
 * Builds the A/B test map from purchase data.
 */
package com.android.billingclient.api

import com.elvalia.payboxlib.client.purchase.launcher.PurchaseData

/**
 * The A/B test a purchase was made under, as the verify request carries it.
 */
object v0_2 {
    /**
     * Null purchase data gives a null map, and a null id stays as a null value.
     */
    fun c(purchaseData: PurchaseData?): Map<String, String?>? = purchaseData?.let {
        mapOf("test_id" to it.testId, "test_group_id" to it.testGroupId)
    }
}
