/*
 * Lists the Parcelable answers the reminder paywall puts in its result bundle. @Parcelize
 * generates their parceling: Closed as a single object, and Purchased with an optional id.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The reminder paywall's answer to its caller; only Purchased unlocks. */
sealed class ReminderPaywallResultAction : Parcelable {
    @Parcelize
    object Closed : ReminderPaywallResultAction()

    /** productId: the id of the product bought, null for a restored subscription. */
    @Parcelize
    data class Purchased(val productId: String?) : ReminderPaywallResultAction()
}
