/*
 * Bundles the parameters of one paywall request into a Parcelable data class, so that it can be
 * passed in a Bundle or Intent. @Parcelize generates the parceling code from the constructor
 * properties.
 */
package cosplay.ai.paywall.ui.paywallvariant.manager.model

import android.os.Parcelable

import cosplay.ai.common.test.PaywallTestCountryPrice
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallPathType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import cosplay.ai.paywall.ui.paywallmanager.model.request.PurchaseType

import kotlinx.parcelize.Parcelize

/**
 * The request key, id, origin, path type and UI data are required. The last four properties are
 * nullable.
 */
@Parcelize
data class CosplayPaywallRequestData(
    val requestKey: String,
    val paywallID: PaywallID,
    val paywallOrigin: PaywallOrigin,
    val paywallPathType: PaywallPathType,
    val paywallUiData: PaywallUiData,
    val filterID: String?,
    val paywallTestCountryPrice: PaywallTestCountryPrice?,
    val userIdentifier: String?,
    val purchaseType: PurchaseType?
) : Parcelable
