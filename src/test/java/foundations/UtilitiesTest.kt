/*
 * Checks several small helpers: the md5 extension, CompositeLogger, CacheDirectoryProvider,
 * NotificationHelper and the lookup of string resources by name. Each test calls one helper
 * against the Robolectric application and inspects its result or the matching shadow.
 */
package foundations

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import cosplay.ai.core.extensions.getStringResourceByName
import hash.md5
import java.io.File
import logging2.CompositeLogger
import logging2.ErrorListener
import logging2.LogMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import notifications.NotificationHelper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.CacheDirectoryProvider

@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {

    @Test
    fun md5KeepsLeadingZeros() {
        // The expected digest begins with a 0, so the check confirms that all 32 hex digits are
        // kept, the leading zero included.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", "a".md5())
    }

    @Test
    fun compositeLoggerHandsEveryMessageOnEvenWhenFilteringIsOff() {
        val received = mutableListOf<LogMessage>()
        // With the false flag turning filtering off, the listener still receives every message, in
        // order.
        val logger = CompositeLogger(false, object : ErrorListener {
            override fun log(loggingMessage: LogMessage) {
                received.add(loggingMessage)
            }
        })
        val error = IllegalStateException()
        // A null error text reaches the listener as the string "null".
        logger.log(LogMessage.ErrorMessage(null, error))
        logger.log(LogMessage.InfoMessage("saved"))

        assertEquals(listOf(LogMessage.ErrorMessage("null", error), LogMessage.InfoMessage("saved")), received)
    }

    @Test
    fun cacheFolderIsCreatedUnderTheCacheDir() {
        val context = RuntimeEnvironment.getApplication()
        // getFolder returns the folder under cacheDir and creates it, as isDirectory confirms.
        val folder = CacheDirectoryProvider(context).getFolder("faces")

        assertEquals(File(context.cacheDir, "faces"), folder)
        assertTrue(folder.isDirectory)
    }

    @Test
    fun notificationIsPostedOnItsChannel() {
        val application = RuntimeEnvironment.getApplication()
        val intent = PendingIntent.getActivity(application, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        // The first two arguments become the channel id and channel name, and the third becomes
        // the notification title.
        NotificationHelper(application).notify("news", "News", "Your pack is ready", "Tap to see it", intent)

        val manager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() requires exactly one posted notification.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("news", posted.channelId)
        assertEquals("Your pack is ready", shadowOf(posted).contentTitle)
        assertEquals("News", manager.getNotificationChannel("news").name)
    }

    @Test
    fun stringsAreFoundByNameOrNotAtAll() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Download all images", context.getStringResourceByName("download_all_images"))
        // An unknown name gives null rather than throwing.
        assertNull(context.getStringResourceByName("no_such_string"))
    }
}
