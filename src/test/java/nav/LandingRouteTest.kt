package nav

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.LandingAc
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.SplashAc
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.ComponentDiscoveryService
import androidx.core.os.bundleOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shell.AppServers

/** The landing screen (a notification's or a link's target) hands its link on once Dynamic Links has looked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LandingRouteTest : AppServers() {

    private val app = RuntimeEnvironment.getApplication() as App
    private val link = Uri.parse("https://open.example/avatars")

    @Before
    fun firebase() {
        // Dynamic Links needs the default Firebase app, which a build gets from its Firebase config,
        // and its registrar, which the merged manifest lists on Firebase's discovery service.
        val discovery = ServiceInfo().apply {
            packageName = app.packageName
            name = ComponentDiscoveryService::class.java.name
            metaData = bundleOf(
                "com.google.firebase.components:com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar" to
                    "com.google.firebase.components.ComponentRegistrar"
            )
        }
        shadowOf(app.packageManager).addOrUpdateService(discovery)
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("k").setProjectId("p").build())
    }

    @After
    fun clear() {
        FirebaseApp.clearInstancesForTest()
    }

    private fun nextStarted(): Intent {
        val end = System.currentTimeMillis() + 10_000
        var next: Intent? = null
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(app).nextStartedActivity
            if (next == null) Thread.sleep(10)
        }
        return next!!
    }

    @Test
    fun theLandingOpensTheSplashWhenNothingRunsAndTheMainScreenWhileItRuns() {
        val cold = Robolectric.buildActivity(LandingAc::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val splash = nextStarted()
        assertEquals(SplashAc::class.java.name, splash.component?.className)
        assertEquals(link, splash.data)
        assertTrue(cold.isFinishing)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        while (shadowOf(app).nextStartedActivity != null) Unit
        val warm = Robolectric.buildActivity(LandingAc::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val main = nextStarted()
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals(link, main.data)
        assertTrue(warm.isFinishing)
    }
}
