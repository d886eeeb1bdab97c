/*
 * Sealed pair of in-app purchase records, one wrapping InAppPurchaseData and one holding product
 * id and token directly.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

/** An in-app purchase as kept for the verify server: with the store's purchase data, or as id and token. */
sealed class GarroRixData {
    /**
     * Not a GarroRixData itself; only the payload of the first subtype.
     */
    data class InAppPurchaseData(val productId: String, val purchaseToken: String)

    data class GarroRixDetailsWithPurchaseToken(val inAppPurchaseData: InAppPurchaseData) : GarroRixData()

    data class InAppSubsProductDetailsWithPurchaseToken(val productId: String, val purchaseToken: String) : GarroRixData()
}
