/*
 * Entry activity that shows the splash layout, lets DeeplinkHelper handle the current intent, then
 * forwards that intent's data to SplashAc or MainActivity and finishes itself. The route depends
 * on the injected lifecycle tracker: only when both its current and last states are DESTROYED does
 * the flow go through SplashAc.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.landing.callback.CustomActivityLifecycleCallbacks
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity
import android.content.Intent
import com.airbnb.lottie.LottieCompositionFactory
import cosplay.ai.core.deeplink.DeeplinkHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LandingAc : Hilt_LandingAc() {

    @Inject
    lateinit var customActivityLifecycleCallbacks: CustomActivityLifecycleCallbacks

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Clearing the Lottie cache is best-effort; exceptions are ignored so destruction
            // continues.
            LottieCompositionFactory.clearCache(this)
        } catch (e: Exception) {
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent() calls, including the data copied
        // into the forwarded intent, use the newest intent rather than the launching one.
        setIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // The layout is set in onStart, so it is applied again each time the activity becomes
        // visible.
        setContentView(R.layout.fragment_splash)

        DeeplinkHelper.getDeeplink(object : DeeplinkHelper.OnActionListener {
            override fun onAction() {
                // Both tracked states destroyed: open the splash screen first
                if (customActivityLifecycleCallbacks.activityState == CustomActivityLifecycleCallbacks.ActivityState.DESTROYED &&
                    customActivityLifecycleCallbacks.lastActivityState == CustomActivityLifecycleCallbacks.ActivityState.DESTROYED
                ) {
                    val intent = Intent(
                        this@LandingAc,
                        SplashAc::class.java,
                    ).apply {
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                        data = getIntent().data
                    }
                    startActivity(intent)
                    finish()
                } else {
                    // Any other pair of states, for example current DESTROYED but last not, opens
                    // MainActivity directly.
                    val intent = Intent(
                        this@LandingAc,
                        MainActivity::class.java
                    ).apply {
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                        data = getIntent().data
                    }
                    startActivity(intent)
                    finish()
                }
            }
        }, intent)
    }
}
