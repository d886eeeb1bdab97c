/*
 * Queries the billing library for subscription products and publishes either an error status or
 * the loaded result for the paywall to show.
 */
package cosplay.ai.paywall.ui.paywallvariant.legacy

import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductResult
import cosplay.ai.core.base.network.Status
import logging.ErrorReporter

internal suspend fun LegacyPaywallViewModel.loadProducts() {
    // The first load asks for every subscription product, and later loads ask only for the
    // non-trial ones.
    val productList = if (isInitialLoad) {
            subsInfoListProvider.getSubscriptionProducts(null)
        } else {
            subsInfoListProvider.getNotTrialSubscriptionProducts()
        }

    when (val productQueryResult = PayBoxInstance.queryProducts(productList)) {
        is ProductResult.Error -> {
            ErrorReporter.report(IllegalStateException("ProductQueryResult Error"))
            mutableProductsStatus.value = Status.ERROR
        }

        is ProductResult.Success -> {
            val subsList = productQueryResult.data.products

            // A successful query with no products is still reported and shown as ERROR, because
            // there would be nothing to offer.
            if (subsList.isEmpty()) {
                ErrorReporter.report(IllegalStateException("ProductQueryResult Empty"))
                mutableProductsStatus.value = Status.ERROR
            } else {
                mutableProductsStatus.value = Status.SUCCESS
                // This stores the whole result data, including its products list, not one chosen
                // product.
                mutableSelectedProduct.value = productQueryResult.data
            }
        }
    }
}
