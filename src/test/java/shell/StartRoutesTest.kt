/*
 * Checks two ways into the app from outside. A push message, handed straight to the messaging
 * service, must post one notification whose tap opens LandingAc with the message's link. A link
 * given to SplashAc while MainActivity already runs must be passed on to MainActivity, with the
 * splash finishing itself.
 */
package shell

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.LandingAc
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.SplashAc
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.notif.CosplayFirebaseMessagingService
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Where a push message and a link lead, with App's component behind the screens. */
@RunWith(AppHost::class)
@Config(application = App::class)
class StartRoutesTest : AppServers() {

    private val app = RuntimeEnvironment.getApplication() as App
    private val link = Uri.parse("https://open.example/avatars")

    @Test
    fun aPushMessageShowsANotificationThatOpensTheLandingScreenWithItsLink() {
        // Only onCreate runs; the test calls the message handler itself.
        val service = Robolectric.buildService(CosplayFirebaseMessagingService::class.java).create().get()

        service.onMessageReceived(
            RemoteMessage.Builder("app@example").addData("title", "Ready").addData("body", "Your avatars are done")
                .addData("link", link.toString()).build()
        )

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single fails unless exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Ready", shadowOf(notification).contentTitle)
        // The shadow gives back the intent the PendingIntent wraps, so its target and data can be
        // checked.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(LandingAc::class.java.name, opened.component?.className)
        assertEquals(link, opened.data)

        // A message without a title shows nothing.
        service.onMessageReceived(RemoteMessage.Builder("app@example").addData("body", "no title").build())
        // Still one: the titled notification remains, and the untitled message added none.
        assertEquals(1, shadowOf(manager).allNotifications.size)
    }

    @Test
    fun whileTheMainScreenRunsTheSplashHandsALinkStraightToIt() {
        // Set up first, so a MainActivity exists when the splash starts.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val splash = Robolectric.buildActivity(SplashAc::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()

        // nextStartedActivity pops the oldest recorded start, here the one the splash made.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals(link, next.data)
        assertTrue(splash.isFinishing)
    }
}
