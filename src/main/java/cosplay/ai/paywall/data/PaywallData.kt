package cosplay.ai.paywall.data

/** What opened a paywall (ref) and the filter shown then; sent with the purchase. */
data class PaywallData(
    val ref: String?,
    val filter: String?
)
