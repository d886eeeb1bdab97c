/*
 * Holds the last verified purchase state; isActive and isExpired test its status against fixed
 * sets, and every query answers false or null for None.
 */
package com.elvalia.payboxlib.api.subs.datasource.local

/**
 * What the verify server last said about the user's purchase.
 */
sealed class SubscriptionData {
    /**
     * No verified purchase known yet; PayBoxImpl starts from it.
     */
    object None : SubscriptionData()

    data class Purchased(
        val productId: String,
        val purchaseToken: String,
        val status: StatusType,
        /** TRIAL when the verify server answers that the purchase is in its trial. */
        val subStatus: SubStatusType? = null,
        /** Purchase time of a trial purchase; null otherwise. */
        val trialStartTime: Long? = null
    ) : SubscriptionData()

    /** Active, renewing or not, or in the grace period after a failed renewal. */
    fun isActive(): Boolean =
        this is Purchased && status in setOf(StatusType.ACTIVE_AUTO_REN_ON, StatusType.ACTIVE_AUTO_REN_OFF, StatusType.IN_GRACE)

    /** The server's answer carries no expiry time: a purchase in an expired state counts as expired. */
    fun isExpired(): Boolean =
        this is Purchased && status in setOf(StatusType.EXPIRED_IN_RETRY, StatusType.EXP_VOLUNTARILY)

    /**
     * Null for None and for a Purchased that was not a trial.
     */
    fun trialPeriodStartTime(): Long? = (this as? Purchased)?.trialStartTime
}

enum class SubStatusType {
    TRIAL
}

/**
 * Each value falls in exactly one of the isActive and isExpired sets, so a Purchased is always
 * either active or expired.
 */
enum class StatusType {
    ACTIVE_AUTO_REN_ON,
    ACTIVE_AUTO_REN_OFF,
    IN_GRACE,
    EXPIRED_IN_RETRY,
    EXP_VOLUNTARILY
}
