/*
 * Opens LandingAc twice with the same ACTION_VIEW link: once with nothing running and once after a
 * MainActivity is set up. Each time it checks which activity is started next, that the link
 * arrives as that intent's data, and that the landing finishes itself. nextStarted polls for the
 * started intent, because the landing starts it only after asynchronous work.
 */
package nav

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.LandingAc
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.SplashAc
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import shell.AppHost
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shell.AppServers

/** The landing screen (a notification's or a link's target) hands its link on once Dynamic Links has looked. */
@RunWith(AppHost::class)
@Config(application = App::class)
class LandingRouteTest : AppServers() {

    private val app = RuntimeEnvironment.getApplication() as App
    private val link = Uri.parse("https://open.example/avatars")

    /**
     * Idles the main looper and reads Robolectric's started-activity queue every 10 ms for up to
     * 10 seconds. On timeout next!! throws, which fails the test.
     */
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

        // A MainActivity set up here is what makes the second landing count as warm.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Drains the starts from MainActivity's own setup, so nextStarted sees only the landing's
        // intent.
        while (shadowOf(app).nextStartedActivity != null) Unit
        val warm = Robolectric.buildActivity(LandingAc::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val main = nextStarted()
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals(link, main.data)
        assertTrue(warm.isFinishing)
    }
}
