/*
 * Runs the launch screen and decides where the user goes first. A saved-state recreation skips
 * setup and posts a navigation runnable. If the app is already running, the deep link is forwarded
 * to the main screen. Otherwise the ad library starts once, the layout is drawn edge to edge, and
 * a Navigation host drives the splash flow. Back presses and up navigation go through the same
 * controller.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.app.AppConfig
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.databinding.ActivitySplashBinding
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.landing.callback.CustomActivityLifecycleCallbacks
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash.SplashActivityViewModel
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavDirections
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import cosplay.ai.core.base.ui.BaseActivity
import cosplay.ai.core.event.EventProvider
import dagger.hilt.android.AndroidEntryPoint
import support.invokeIfNull
import javax.inject.Inject

@SuppressLint("CustomSplashScreen")
@AndroidEntryPoint
class SplashAc : Hilt_SplashAc(), BaseActivity.NavigationCallbacks {
    @Inject
    lateinit var customActivityLifecycleCallbacks: CustomActivityLifecycleCallbacks

    @Inject
    lateinit var appConfig: AppConfig
    private val splashActivityViewModel by viewModels<SplashActivityViewModel>()
    override lateinit var navController: NavController

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A non-null bundle means the activity is being recreated. No layout or controller is set
        // up in that case; navigation is instead posted to the UI thread.
        if (bundle != null) {
            runOnUiThread(
                SplashNavigationRunnable(
                    this,
                    0
                )
            )
            return
        }
        // The app is already running: hand over to the main screen instead of showing the splash.
        if (customActivityLifecycleCallbacks.activityState != CustomActivityLifecycleCallbacks.ActivityState.DESTROYED) {
            val i = Intent(this, MainActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // The incoming URI is copied so a deep link that opened the splash still reaches the
            // main screen.
            i.data = intent.data
            startActivity(i)
            finish()
            return
        }

        invokeIfNull({

            // The flag is cleared after starting, so the ad manager starts only once per config
            // instance. A missing manager fails fast instead of silently skipping ads.
            if (appConfig.initAddLib) {
                val adManager = com.elvalia.adlib.AdManager.adLib
                    ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
                adManager.start()
                appConfig.initAddLib = false
            }
        }, bundle)

        // Lets content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(
            window,
            false
        )
        val binding = ActivitySplashBinding.inflate(
            layoutInflater
        )

        setContentView(binding.getRoot())
        // navController must be assigned here, before the back callback or navigateTo reads it,
        // because it is lateinit. The cast throws if the container holds another fragment type.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.containerSplash) as NavHostFragment
        navController = navHostFragment.navController


        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // On the splash destination, or with no destination yet, back closes the activity;
                // on any other destination it steps one screen up.
                val id = navController.currentDestination?.id
                if (id != R.id.splashFragment) navController.navigateUp() else finish()
            }
        })

        if (coreSharedPref.isMyFirstSession) {
            // The flag is cleared before the event is sent, so "myFirstOpen" is reported only once
            // per stored preference.
            coreSharedPref.isMyFirstSession = false
            EventProvider.sendEvent(null, "myFirstOpen")
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default handling when the graph has nothing to pop.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    override fun navigateTo(navDirections: NavDirections, extras: ActivityNavigator.Extras?) {
        navigateSafely(navDirections, extras)
    }

    override fun onNavigationError() {
        // Error recovery is posted to the UI thread, since callers may report the error from
        // another thread.
        runOnUiThread(DispatchRunnable(this, 0))
    }

    override fun onDialogDismissed() {
    }

    public override fun onDestroy() {
        try {
            // A failure while clearing the animation cache is swallowed so that super.onDestroy
            // still runs.
            com.airbnb.lottie.LottieCompositionFactory.clearCache(this)
        } catch (ignore: java.lang.Exception) {
        }
        super.onDestroy()
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
