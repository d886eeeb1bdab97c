/*
 * Runs a purchase for one product. It shows a loading state, collects attribution and session
 * data, and launches the billing flow with them. It then replaces the loading state with the
 * mapped purchase result.
 */
package cosplay.ai.paywall.ui.paywallvariant.legacy

import android.app.Activity
import com.appsflyer.AppsFlyerLib
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductDetails
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseData
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBox
import state.ProductListState
import state.PurchaseResultMapper

internal suspend fun LegacyPaywallViewModel.purchaseProductProd(
    activity: Activity,
    productDetails: ProductDetails,
) {
    // This is set before any suspending call, so the UI shows loading while the session data and
    // purchase are awaited.
    mutableProductList.value = ProductListState.PurchaseLoading

    // first() takes a single snapshot of the session data rather than following updates.
    val events = EventBox.getSessionData().first()

    val purchaseData =
        PurchaseData(
            cid = AppsFlyerLib.getInstance().getAppsFlyerUID(appContext),
            ref = paywallData?.ref,
            paidScreenViewCount = events.sessionCount.toInt(),
            variantName,
            "",
            "",
            filter = paywallData?.filter
        )

    val purchaseLaunchParams = PurchaseLaunchParams(productDetails, purchaseData)

    // This suspends until the billing flow returns a result for this activity.
    val result = PayBoxInstance.purchase(activity, purchaseLaunchParams)

    mutableProductList.value = PurchaseResultMapper.map(result)
}
