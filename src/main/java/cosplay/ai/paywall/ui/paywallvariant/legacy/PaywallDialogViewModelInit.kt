/*
 * Sends the paywall's init event, passing the application context along.
 */
package cosplay.ai.paywall.ui.paywallvariant.legacy

internal suspend fun LegacyPaywallViewModel.sendInitPaywallEvent() {
    paywallEvent.sendEvent(appContext)
}
