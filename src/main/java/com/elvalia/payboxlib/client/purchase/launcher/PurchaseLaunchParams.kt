/*
 * Defines the input and the outcome of launching a Play Billing purchase flow: the product to buy
 * with its paywall context, and the ways the flow can end.
 */
package com.elvalia.payboxlib.client.purchase.launcher

import com.android.billingclient.api.Purchase
import com.elvalia.payboxlib.client.product.ProductDetails

/**
 * What the paywall knew when the user bought: sent with the verify request.
 */
data class PurchaseData(
    val cid: String?,
    val ref: String?,
    val paidScreenViewCount: Int,
    val paywallSource: String?,
    val testId: String?,
    val testGroupId: String?,
    val filter: String?
)

data class PurchaseLaunchParams(
    val productDetails: ProductDetails,
    val purchaseData: PurchaseData?
)

/**
 * Canceled, Pending and Unavailable carry no data. Only Success holds the purchases Play Billing
 * returned, and Error holds a message rather than a throwable.
 */
sealed class PurchaseLaunchResult {
    data class Success(val purchases: List<Purchase>) : PurchaseLaunchResult()
    object Canceled : PurchaseLaunchResult()
    object Pending : PurchaseLaunchResult()
    object Unavailable : PurchaseLaunchResult()
    data class Error(val message: String) : PurchaseLaunchResult()
}
