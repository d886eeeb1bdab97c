/*
 * Gives each paywall variant a fixed string reference and turns such a string back into a
 * constant. Any string without a match falls back to UNDEFINED.
 */
package cosplay.ai.paywall.ui.paywallmanager.model.request

enum class PaywallID(val paywallID: String) {
    CONSUMABLE_FLUX("consumableFlux"),
    RESULT_FLUX_VIDEO("consumableFluxVideo"),
    WEEKLY_YEARLY_WITH_TOGGLE("weeklyYearlyWithToggle"),
    WEEKLY_YEARLY_TRICKY_9("weeklyYearlyTricky9"),
    WEEKLY_YEARLY_WITH_TOGGLE_GOLD("weeklyYearlyWithToggleGold"),
    WEEKLY_YEARLY_WITH_TOGGLE_SILVER("weeklyYearlyWithToggleSilver"),
    YEARLY_SPECIAL_OFFER("yearlySpecialOffer"),
    RESUBSCRIBE_PAYWALL("resubscribePaywall"),
    UPGRADE_QUALITY_YEARLY("upgradeQualityYearly"),
    AI_AVATAR_PAYWALL("aiAvatarPaywall"),
    REMINDER("reminder"),
    UNDEFINED("undefined");

    companion object {
        /**
         * Compares ref against each paywallID string, not the constant name. For example,
         * "reminder" gives REMINDER, but "REMINDER" or null gives UNDEFINED.
         */
        fun mapFromRef(ref: String?): PaywallID {
            return entries.find { it.paywallID == ref } ?: UNDEFINED
        }
    }
}
