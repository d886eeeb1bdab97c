/*
 * Lists the Parcelable answers the hidden paywall puts under RESULT_KEY. @Parcelize generates
 * their parceling: Closed as a single object, and Purchased with an optional id.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The hidden paywall's answer to its caller; only Purchased unlocks. */
sealed class HiddenPaywallFragmentResultAction : Parcelable {
    @Parcelize
    object Closed : HiddenPaywallFragmentResultAction()

    /** productId: the id of the plan bought, null for a restored subscription. */
    @Parcelize
    data class Purchased(val productId: String?) : HiddenPaywallFragmentResultAction()
}
