/*
 * Names the feature path as a string id and maps a string back to it.
 */
package cosplay.ai.paywall.ui.paywallmanager.model.request

/** The feature path the user was on when the paywall opened. */
enum class PaywallPathType(val path: String) {
    PATH_AI_EFFECT("aiEffect"),
    PATH_FLUX_VIDEO("wellaRiaVideo"),
    UNDEFINED("undefined");

    companion object {
        /**
         * Exact match on path; null or unknown strings, such as "AiEffect", fall back to
         * UNDEFINED.
         */
        fun mapFromPath(path: String?): PaywallPathType {
            return entries.find { it.path == path } ?: UNDEFINED
        }
    }
}
