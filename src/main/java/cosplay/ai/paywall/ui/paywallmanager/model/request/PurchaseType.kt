/*
 * Tells a subscription purchase apart from a one-time consumable one.
 */
package cosplay.ai.paywall.ui.paywallmanager.model.request

enum class PurchaseType {
    SUBSCRIPTION,
    CONSUMABLE
}
