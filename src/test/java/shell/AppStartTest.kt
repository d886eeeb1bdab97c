package shell

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.SplashAc
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding.OnboardingFragment
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash.SplashFragment
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import logging.ErrorReporter
import net.elvalia.analyticslib.eventbox.EventBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The app's own start: App with its component, then the launcher activity's splash run. */
@RunWith(AppHost::class)
@Config(application = App::class)
class AppStartTest : AppServers() {

    @Test
    fun appStartsAndTheSplashLeadsAFirstLaunchToOnboarding() {
        val app = RuntimeEnvironment.getApplication() as App
        // onCreate ran with its fields from the component and started the libraries.
        assertTrue(app.injected)
        assertTrue(ErrorReporter.listener is App.AppErrorReporter)
        assertTrue(EventBox.isInitialized.value)
        assertTrue(app.coreSharedPref.isMyFirstSession)

        val splash = Robolectric.buildActivity(SplashAc::class.java).setup().get()
        assertNotNull(splash.appConfig)
        assertFalse(app.coreSharedPref.isMyFirstSession)
        val host = splash.supportFragmentManager.findFragmentById(R.id.containerSplash) as NavHostFragment
        assertEquals(R.id.splashFragment, splash.navController.currentDestination?.id)
        val splashFragment = host.childFragmentManager.primaryNavigationFragment as SplashFragment
        assertTrue(splashFragment.subsInfoListProvider.application === app)

        // The 10 s countdown ends, then the first launch of a non-premium user goes to onboarding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        assertEquals(R.id.onboardingFragment, splash.navController.currentDestination?.id)
        val onboarding = host.childFragmentManager.primaryNavigationFragment as OnboardingFragment
        assertNotNull(onboarding.viewModel)
        assertTrue(app.coreSharedPref.sharedPreferences.getBoolean("ONBOARDING_SHOWN", false))
    }
}
