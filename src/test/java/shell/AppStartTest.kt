/*
 * Launches the app three times on one simulated phone and checks where each launch ends, as
 * purchase and onboarding state change between launches. The first launch goes through onboarding
 * and its closed paywall to home. The second lands on the session paywall until a verified
 * subscription is bought. The third, with premium active, goes home directly.
 */
package shell

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.SplashAc
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding.OnboardingFragment
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash.SplashFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInBillingClient
import cosplay.ai.home.HomeFragment
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.DefaultPaywallFragment
import logging.ErrorReporter
import net.elvalia.analyticslib.eventbox.EventBox
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.Duration

/** The start path as a phone runs it: App, then the launcher activity, to the main screen. */
@RunWith(AppHost::class)
@Config(application = App::class)
class AppStartTest : AppServers() {
    private val phone = Phone()

    /**
     * The launch must first show the splash screen; settling for 12 s lets its timed navigation
     * run on to the next screen.
     */
    private fun launchAndWaitOutTheSplash() {
        phone.launch()
        assertTrue(phone.screen(), phone.shows(SplashFragment::class.java))
        phone.settle(Duration.ofSeconds(12))
    }

    @Test
    fun aFirstLaunchOnboardsToHomeALaterOneMeetsThePaywallAndAPremiumUserGoesStraightHome() {
        // Clears earlier purchases so the first launch starts without any subscription.
        StandInBillingClient.reset()
        val app = RuntimeEnvironment.getApplication() as App
        // App must have finished its setup: injection, the error reporter listener and analytics
        // initialization.
        assertTrue(app.injected && ErrorReporter.listener is App.AppErrorReporter && EventBox.isInitialized.value)

        // First launch: the onboarding's three pages, its paywall, closed, and home.
        launchAndWaitOutTheSplash()
        assertTrue(phone.screen(), phone.shows(OnboardingFragment::class.java))
        // Each of the three onboarding pages advances on the continue button.
        repeat(3) { phone.click(R.id.continueButton); phone.settle() }
        assertTrue(phone.screen(), phone.shows(DefaultPaywallFragment::class.java))
        phone.click(paywall.R.id.bottomText)
        phone.settle()
        assertTrue(phone.screen(), phone.activity is MainActivity && phone.shows(HomeFragment::class.java))

        // A later launch without a subscription: the session-start paywall, where the user buys
        // the plan; once the verify server confirmed it, home.
        launchAndWaitOutTheSplash()
        assertTrue(phone.screen(), phone.activity is SplashAc && phone.shows(DefaultPaywallFragment::class.java))
        // The product, its type and its token must match what the paywall buys and what the verify
        // server confirms.
        StandInBillingClient.setPurchase("weekly_test_silver", BillingClient.ProductType.SUBS, "token-w")
        verify.confirm("token-w")
        phone.click(paywall.R.id.continueBtnHolder)
        // Settles until MainActivity is in front, rather than for a fixed time.
        phone.settle { phone.activity is MainActivity }
        assertTrue(phone.screen(), phone.activity is MainActivity)

        // Premium now: the splash leads straight home.
        launchAndWaitOutTheSplash()
        assertTrue(phone.screen(), phone.activity is MainActivity && phone.shows(HomeFragment::class.java))
    }
}
