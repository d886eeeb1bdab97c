/*
 * Parcelable result a paywall hands back to whoever opened it.
 */
package cosplay.ai.paywall.ui.paywallmanager.model.result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A paywall's answer to its caller; only Purchased unlocks. */
sealed class CosplayPaywallResultAction : Parcelable {
    /**
     * Carries no data: the user left without buying.
     */
    @Parcelize
    object Closed : CosplayPaywallResultAction()

    /** cosPlayPurchase: the id of the product bought. */
    @Parcelize
    data class Purchased(val cosPlayPurchase: String?) : CosplayPaywallResultAction()
}
