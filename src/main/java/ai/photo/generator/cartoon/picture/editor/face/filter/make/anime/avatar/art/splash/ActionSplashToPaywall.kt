/*
 * Navigation action from the splash screen to the paywall. It carries one
 * PaywallManagerFragmentRequest, which the navigation component receives as a Bundle under the key
 * "fragmentRequest", routed by actionId.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest

import java.io.Serializable

internal data class ActionSplashToPaywall(
    val fragmentRequest: PaywallManagerFragmentRequest
) : NavDirections {
    override val actionId: Int = R.id.action_splash_to_paywall
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Each read of arguments builds a new Bundle and repeats this check. Parcelable is
            // tried before Serializable.
            if (Parcelable::class.java.isAssignableFrom(PaywallManagerFragmentRequest::class.java)) {
                result.putParcelable("fragmentRequest", this.fragmentRequest as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(PaywallManagerFragmentRequest::class.java)) {
                    // A request that is neither Parcelable nor Serializable cannot go into a
                    // Bundle, so reading arguments throws.
                    throw UnsupportedOperationException(PaywallManagerFragmentRequest::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putSerializable("fragmentRequest", this.fragmentRequest as Serializable)
            }
            return result
        }
}
