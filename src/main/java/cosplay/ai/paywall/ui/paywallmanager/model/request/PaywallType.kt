/*
 * Names the four paywall screens a caller can ask to open.
 */
package cosplay.ai.paywall.ui.paywallmanager.model.request

/** Which paywall screen the host opens. */
enum class PaywallType {
    PAYWALL_WEEKLY_YEARLY,
    PAYWALL_REVIEWER,
    PAYWALL_UPGRADE,
    PAYWALL_CONSUMABLE_VIDEO
}
