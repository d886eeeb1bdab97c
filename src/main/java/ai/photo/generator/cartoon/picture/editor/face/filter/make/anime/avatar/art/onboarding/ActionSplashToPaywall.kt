/*
 * Navigation action from the splash destination to the paywall destination, carrying one
 * PaywallManagerFragmentRequest under the "fragmentRequest" key. The arguments bundle is built
 * anew on every read. The request is stored as Parcelable if its class implements Parcelable,
 * otherwise as Serializable, and a class that is neither makes the getter throw
 * UnsupportedOperationException.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import java.io.Serializable

internal data class ActionSplashToPaywall(val fragmentRequest: PaywallManagerFragmentRequest) : NavDirections {

    override val actionId: Int
        get() = R.id.action_splash_to_paywall

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is made on the declared class, not on the instance, so every request takes
            // the same branch.
            if (Parcelable::class.java.isAssignableFrom(PaywallManagerFragmentRequest::class.java)) {
                result.putParcelable("fragmentRequest", this.fragmentRequest as Parcelable?)
            } else {
                if (!Serializable::class.java.isAssignableFrom(PaywallManagerFragmentRequest::class.java)) {
                    throw UnsupportedOperationException(PaywallManagerFragmentRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putSerializable("fragmentRequest", this.fragmentRequest as Serializable?)
            }
            return result
        }
}
