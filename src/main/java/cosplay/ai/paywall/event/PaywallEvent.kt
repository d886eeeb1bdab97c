/*
 * Sends paywall analytics through EventProvider's static sendEvent. Every open, close and tap
 * event funnels into send, which puts the origin, paywall id, filter and optional product id under
 * fixed bundle keys. The consumable paywall's aliases reuse the same slots with their own ids.
 */
package cosplay.ai.paywall.event

import android.content.Context
import androidx.core.os.bundleOf
import cosplay.ai.core.event.EventProvider

/** The paywall's analytics events; each carries where the paywall was opened, its id and filter. */
class PaywallEvent(private val eventProvider: EventProvider) {

    /** The onboarding paywall's first event, with the A/B test the user is in. */
    fun sendEvent(context: Context) {
        // Reads the core preferences file by name rather than through CoreSharedPref; a missing
        // test key puts null into the bundle.
        val prefs = context.applicationContext.getSharedPreferences("cosplay_core_pref", Context.MODE_PRIVATE)
        EventProvider.sendEvent(
            bundleOf(
                "testId" to prefs.getString("TEST_ID", null),
                "testGroupId" to prefs.getString("TEST_VALUE", null),
                "daySinceInstall" to eventProvider.numDaySinceInstall
            ),
            "paywallInit"
        )
    }

    fun sendOpenEvent(originId: String, paywallID: String, filterID: String?) =
        send("paywallOpen", originId, paywallID, filterID)

    fun sendCloseEvent(originId: String, paywallID: String, filterID: String?) =
        send("paywallClose", originId, paywallID, filterID)

    /** A tap on a paywall control (continue, restore, terms, privacy, retry). */
    fun sendClickEvent(
        eventName: String,
        originId: String,
        paywallID: String,
        filterID: String?,
        productId: String? = null
    ) = send(eventName, originId, paywallID, filterID, productId)

    // The consumable paywall's names for its taps.

    fun closeClicked(paywallId: String, variantId: String, presentationId: String?) =
        sendCloseEvent(paywallId, variantId, presentationId)

    /**
     * The ids fill send's slots by position: paywallId goes under "ref", variantId under
     * "paywallId" and presentationId under "filter".
     */
    fun retryClicked(paywallId: String, variantId: String, presentationId: String?) =
        send("paywallRetry", paywallId, variantId, presentationId)

    /**
     * productId goes last, into the "productId" slot.
     */
    fun purchaseClicked(paywallId: String, variantId: String, productId: String, presentationId: String?) =
        send("paywallContinue", paywallId, variantId, presentationId, productId)

    fun logTermsOfUseClick(originId: String, paywallID: String, filterID: String?) =
        send("paywallTermsOfUse", originId, paywallID, filterID)

    /** A purchase that could not start or finish, with the reason. */
    fun sendEventPurchaseError(reason: String) {
        EventProvider.sendEvent(bundleOf("reason" to reason), "paywallPurchaseError")
    }

    /**
     * The key is the event name, and bundleOf keeps null ids as null values. For example,
     * sendOpenEvent("home", "p1", null) sends paywallOpen with filter and productId null.
     */
    private fun send(key: String, originId: String, paywallID: String, filterID: String?, productId: String? = null) {
        EventProvider.sendEvent(
            bundleOf("ref" to originId, "paywallId" to paywallID, "filter" to filterID, "productId" to productId),
            key
        )
    }
}
