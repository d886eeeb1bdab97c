/*
 * Adds nullable purchaseToken and productId accessors to GarroRixData. Each one reads the field
 * from whichever of the two token-carrying subtypes it finds, and yields null for any other
 * subtype.
 */
package garrorix

import com.elvalia.payboxlib.api.inapp.datasource.local.GarroRixData

val GarroRixData.purchaseToken: String?
    get() = when (this) {
        is GarroRixData.GarroRixDetailsWithPurchaseToken -> inAppPurchaseData.purchaseToken
        is GarroRixData.InAppSubsProductDetailsWithPurchaseToken -> purchaseToken
        else -> null
    }

val GarroRixData.productId: String?
    get() = when (this) {
        is GarroRixData.GarroRixDetailsWithPurchaseToken -> inAppPurchaseData.productId
        is GarroRixData.InAppSubsProductDetailsWithPurchaseToken -> productId
        else -> null
    }
