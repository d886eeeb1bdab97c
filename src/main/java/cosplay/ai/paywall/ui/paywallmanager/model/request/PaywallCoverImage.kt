/*
 * Parcelable choice of a paywall's cover picture, so it can be written to a Bundle or Parcel along
 * with PaywallUiData: the screen's default, a drawable id, or a URL that may be null, with a
 * placeholder drawable.
 */
package cosplay.ai.paywall.ui.paywallmanager.model.request

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

/** The paywall's cover picture: the screen's own, a drawable, or an image loaded from a URL. */
sealed class PaywallCoverImage : Parcelable {
    @Parcelize
    object Default : PaywallCoverImage()

    @Parcelize
    data class Resource(@DrawableRes val resourceId: Int) : PaywallCoverImage()

    @Parcelize
    data class URL(val imageURL: String?, @DrawableRes val placeholder: Int) : PaywallCoverImage()
}
