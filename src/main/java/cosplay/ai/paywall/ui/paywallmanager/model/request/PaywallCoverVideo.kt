/*
 * Parcelable cover video of the consumable video paywall's UI data: either a raw resource id or a
 * URL string, never both.
 */
package cosplay.ai.paywall.ui.paywallmanager.model.request

import android.os.Parcelable
import androidx.annotation.RawRes
import kotlinx.parcelize.Parcelize

sealed class PaywallCoverVideo : Parcelable {
    @Parcelize
    data class Resource(@RawRes val videoResource: Int) : PaywallCoverVideo()

    @Parcelize
    data class URL(val videoUrl: String) : PaywallCoverVideo()
}
