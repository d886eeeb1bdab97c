/*
 * Runnable that decides where the splash screen goes. Premium users get SplashNavigationRunnable
 * posted to the UI thread, which opens the main activity. A non-premium user on first launch has
 * the ONBOARDING_SHOWN flag set and is sent to onboarding, while returning users go to the
 * session-start paywall check. Any exception thrown along the way is swallowed.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import androidx.navigation.ActionOnlyNavDirections
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin

// Shared runnable: kind 0 routes the splash screen; the AppLovin task merged into it is left out
internal class SplashFragmentRunnable(
    private val target: Any,
    private val kind: Int,
) : Runnable {

    /**
     * kind 0 expects a SplashFragment target; a mismatch throws ClassCastException.
     */
    override fun run() {
        when (this.kind) {
            0 -> {
                val fragment = this.target as SplashFragment
                try {
                    if (fragment.coreSharedPref.isPremium()) {
                        // activity is null when the fragment is detached, and the navigation is
                        // then skipped silently.
                        fragment.activity?.runOnUiThread(
                            SplashNavigationRunnable(
                                fragment,
                                0,
                            ),
                        )
                    } else {
                        // ONBOARDING_SHOWN defaults to false, so a missing key counts as a first
                        // launch.
                        if (!fragment.coreSharedPref.sharedPreferences.getBoolean("ONBOARDING_SHOWN", false)) {
                            if (!fragment.coreSharedPref.isPremium()) {
                                // The flag is saved before navigating, so a later launch takes the
                                // SESSION_START branch even if this navigation does not happen.
                                fragment.coreSharedPref.sharedPreferences.edit().putBoolean(
                                    "ONBOARDING_SHOWN",
                                    true
                                ).apply()
                                // navigationCallbacks may be null, in which case no navigation
                                // takes place.
                                fragment.navigationCallbacks?.navigateTo(
                                    ActionOnlyNavDirections(R.id.action_splash_to_onboarding),
                                    null
                                )
                            } else {
                                fragment.checkAndShowPaywall(PaywallOrigin.ONBOARDING)
                            }
                        } else {
                            fragment.checkAndShowPaywall(PaywallOrigin.SESSION_START)
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
