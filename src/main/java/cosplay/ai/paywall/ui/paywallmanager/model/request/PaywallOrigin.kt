/*
 * Maps the place a paywall was opened from to the string id sent with its events, and back.
 */
package cosplay.ai.paywall.ui.paywallmanager.model.request

/** Where in the app the paywall was opened from; originId goes to analytics and verify data. */
enum class PaywallOrigin(val originId: String) {
    ONBOARDING("onboarding"),
    SESSION_START("sessionStart"),
    HOME_UPGRADE("homeUpgrade"),
    RESUB_BANNER("resubBanner"),
    EDIT_PROGRESS_BANNER("editProgressBanner"),
    DETAIL_CREATE_VIDEO("detailCreateVideo"),
    UNDEFINED("undefined");

    companion object {
        /**
         * Exact, case-sensitive match on originId: "homeUpgrade" gives HOME_UPGRADE, while
         * "HomeUpgrade", an unknown string or null gives UNDEFINED.
         */
        fun mapFromRef(ref: String?): PaywallOrigin {
            return entries.find { it.originId == ref } ?: UNDEFINED
        }
    }
}
