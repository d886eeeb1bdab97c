package foundations

import hash.md5
import java.io.File
import logging2.CompositeLogger
import logging2.ErrorListener
import logging2.LogMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.CacheDirectoryProvider

@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {

    @Test
    fun md5KeepsLeadingZeros() {
        assertEquals("0cc175b9c0f1b6a831c399e269772661", "a".md5())
    }

    @Test
    fun compositeLoggerHandsEveryMessageOnEvenWhenFilteringIsOff() {
        val received = mutableListOf<LogMessage>()
        val logger = CompositeLogger(false, object : ErrorListener {
            override fun log(loggingMessage: LogMessage) {
                received.add(loggingMessage)
            }
        })
        val error = IllegalStateException()
        logger.log(LogMessage.ErrorMessage(null, error))
        logger.log(LogMessage.InfoMessage("saved"))

        assertEquals(listOf(LogMessage.ErrorMessage("null", error), LogMessage.InfoMessage("saved")), received)
    }

    @Test
    fun cacheFolderIsCreatedUnderTheCacheDir() {
        val context = RuntimeEnvironment.getApplication()
        val folder = CacheDirectoryProvider(context).getFolder("faces")

        assertEquals(File(context.cacheDir, "faces"), folder)
        assertTrue(folder.isDirectory)
    }
}
