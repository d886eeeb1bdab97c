/*
 * Describes store products for querying and display. A ProductType maps to Play Billing's type
 * string, and ProductQuery pairs that type with an id. ProductDetails wraps one Billing answer to
 * read its id, its first offer token and its price. Prices come from the one-time offer when there
 * is one, and otherwise from the last pricing phase of the first subscription offer. ProductResult
 * carries either the list of products or the error.
 */
package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingClient

enum class ProductType {
    SUBS,
    IN_APP
}

/** Play Billing's name of the product type. */
fun ProductType.mapToProductType(): String = when (this) {
    ProductType.SUBS -> BillingClient.ProductType.SUBS
    ProductType.IN_APP -> BillingClient.ProductType.INAPP
}

data class ProductQuery(
    val productId: String,
    val productType: ProductType
)

/**
 * One product as Play Billing answered it; the first offer (or the one-time offer) gives the price.
 */
class ProductDetails(val details: com.android.billingclient.api.ProductDetails) {
    val productId: String get() = details.productId

    /**
     * Null for one-time products, which have no subscription offers; only the first offer's token
     * is kept.
     */
    val offerToken: String?
        get() = details.subscriptionOfferDetails?.firstOrNull()?.offerToken

    /**
     * Picks the last phase of the first offer. For an offer with a free trial phase followed by a
     * paid phase, this is the paid phase, so the price shown is what is charged after the trial.
     */
    private val pricingPhase
        get() = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()

    /**
     * When neither offer exists this and currency fall back to an empty string, and priceMicros
     * falls back to 0.
     */
    val formattedPrice: String
        get() = details.oneTimePurchaseOfferDetails?.formattedPrice ?: pricingPhase?.formattedPrice ?: ""

    /**
     * Micros are millionths of the currency unit, so a price of 4.99 reads 4990000. A 0 can mean
     * either a free price or no offer at all.
     */
    val priceMicros: Long
        get() = details.oneTimePurchaseOfferDetails?.priceAmountMicros ?: pricingPhase?.priceAmountMicros ?: 0L

    val currency: String
        get() = details.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: pricingPhase?.priceCurrencyCode ?: ""

    /** The price currency's symbol, such as $ for USD. */
    val currencySymbol: String
        get() = if (currency.isEmpty()) "" else java.util.Currency.getInstance(currency).symbol

    /** ISO 8601 billing period of a subscription, such as P1W; null for in-app products. */
    val period: String? get() = pricingPhase?.billingPeriod
}

class ProductItem(val products: List<ProductDetails>)

sealed class ProductResult {
    data class Success(val data: ProductItem) : ProductResult()
    data class Error(val throwable: Throwable) : ProductResult()
}
