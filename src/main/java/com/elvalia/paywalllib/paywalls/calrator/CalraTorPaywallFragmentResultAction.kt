/*
 * Lists the Parcelable answers the CalraTor paywall puts in its result bundle. @Parcelize
 * generates their parceling: Closed crosses as a single object, and Purchased crosses with its
 * optional id.
 */
package com.elvalia.paywalllib.paywalls.calrator

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The CalraTor paywall's answer to its caller; only Purchased unlocks. */
sealed class CalraTorPaywallFragmentResultAction : Parcelable {
    @Parcelize
    object Closed : CalraTorPaywallFragmentResultAction()

    /** productId: the plan the pro switch picks. */
    @Parcelize
    data class Purchased(val productId: String?) : CalraTorPaywallFragmentResultAction()
}
