/*
 * Formats a product's price for the paywall in the default locale's currency layout.
 */
package state

import com.elvalia.payboxlib.client.product.ProductDetails
import java.text.NumberFormat
import java.util.Currency

/** A price as the paywall shows it. */
data class PaywallPrice(val name: String) {
    companion object {
        /** The product's price split into [parts] equal parts, in its own currency. */
        fun perPeriod(product: ProductDetails, parts: Int): PaywallPrice? {
            if (product.currency.isEmpty()) return null
            val format = NumberFormat.getCurrencyInstance()
            format.currency = Currency.getInstance(product.currency)
            // Micros become units and are then split: 39,990,000 micros over 52 parts is 39.99 /
            // 52, about 0.769, before formatting.
            return PaywallPrice(format.format(product.priceMicros / 1_000_000.0 / parts))
        }
    }
}
