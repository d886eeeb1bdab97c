/*
 * Logs the select-style paywall's analytics events through EventProvider. Each Bundle is built
 * from the caller's ref, pawId and filter plus the shared segment. A null value is left out of the
 * bundle instead of being stored as null.
 */
package cosplay.ai.aiavatars.steps.selectstyle

import android.os.Bundle
import cosplay.ai.core.event.EventProvider

/** The select-style paywall's events; each carries where the paywall was opened, its id and filter. */
class SelectStylePaywallEvent(val eventProvider: EventProvider) {

    /** The user's segment, sent with the price events when known. */
    var segment: String? = null

    fun sendPaymentStarted(ref: String?, pawId: String?, filter: String?) =
        eventProvider.logEvent(bundle(ref, pawId, filter), "paymentStarted")

    fun sendProContinue(ref: String?, pawId: String?, productId: String?, filter: String?) =
        eventProvider.logEvent(bundle(ref, pawId, filter).apply { productId?.let { putString("productId", it) } }, "proContinue")

    /**
     * segment is read at each call, so a value set later reaches only the events logged after it.
     */
    private fun bundle(ref: String?, pawId: String?, filter: String?) = Bundle().apply {
        ref?.let { putString("ref", it) }
        pawId?.let { putString("pawId", it) }
        filter?.let { putString("filter", it) }
        segment?.let { putString("segment", it) }
    }
}
