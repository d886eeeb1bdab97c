package com.elvalia.payboxlib.api.subs.datasource.local

/**
 * What the verify server last said about the user's purchase.
 */
sealed class SubscriptionData {
    object None : SubscriptionData()

    data class Purchased(
        val productId: String,
        val purchaseToken: String,
        val status: StatusType
    ) : SubscriptionData()

    /** Active, renewing or not, or in the grace period after a failed renewal. */
    fun isActive(): Boolean =
        this is Purchased && status in setOf(StatusType.ACTIVE_AUTO_REN_ON, StatusType.ACTIVE_AUTO_REN_OFF, StatusType.IN_GRACE)
}

enum class StatusType {
    ACTIVE_AUTO_REN_ON,
    ACTIVE_AUTO_REN_OFF,
    IN_GRACE,
    EXPIRED_IN_RETRY,
    EXP_VOLUNTARILY
}
