/*
 * Builds the splash-to-paywall action carrying the paywall request; it is internal, so only this
 * module can call it.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash

import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest

/**
 * The actions leaving the splash destination of the splash graph.
 */
internal object SplashFragmentDirections {
    fun actionSplashToPaywall(fragmentRequest: PaywallManagerFragmentRequest) = ActionSplashToPaywall(fragmentRequest)
}
