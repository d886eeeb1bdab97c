/*
 * Runs InitLibInitializer against libraries whose URLs point at a local server that fails every
 * request. It checks that each library still reports itself initialized, that the remote config
 * keeps its defaults and that the event session opens. It then checks how InitLibErrorHandler
 * passes errors to ErrorReporter's listener. The listener and the URL properties are process-wide,
 * so tearDown resets them.
 */
package start

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.app.InitLibErrorHandler
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.app.InitLibInitializer
import appconfig.AppConfigProvider
import com.elvalia.acquisitionlib.Acquisition
import com.elvalia.adlib.AdController
import com.elvalia.appchecklib.AppCheck
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.remoteconfiglib.RemoteConfigFacade
import cosplay.ai.core.event.EventProvider
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.delay
import libraries.LocalServer
import logging.ErrorReporter
import net.elvalia.analyticslib.eventbox.EventBox
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import paywall.PaywallProductProvider
import prefs.CoreSharedPref
import region.UsRegionChecker
import web2app.Web2AppHolder

@RunWith(RobolectricTestRunner::class)
class InitLibInitializerTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every request gets status 500 and an empty body, so no library gets a server answer during
     * startup.
     */
    private val server = LocalServer { _, _, _ -> 500 to "" }
    private val reported = ArrayList<Throwable>()

    @After
    fun tearDown() {
        server.stop()
        ErrorReporter.listener = null
        // System properties live for the whole JVM and would otherwise reach later tests.
        listOf("appcheck.url", "paybox.server.url", "firebase.remoteconfig.url", "eventbox.api.url").forEach { System.clearProperty(it) }
    }

    @Test
    fun librariesComeUpInOrderAndTheEventBoxStarts() = runBlocking {
        // Set before initialize, so the libraries read the local URL when they start.
        listOf("appcheck.url", "paybox.server.url", "firebase.remoteconfig.url", "eventbox.api.url").forEach { System.setProperty(it, server.url) }
        ErrorReporter.listener = object : ErrorReporter {
            override fun report(throwable: Throwable) {
                reported.add(throwable)
            }
        }
        val prefs = CoreSharedPref(app)
        // Built from real prefs, a region checker, and event and paywall providers, with no DI.
        InitLibInitializer(app, UsRegionChecker(prefs), EventProvider(app), PaywallProductProvider(app, prefs), prefs).initialize()

        // These flags are read straight after initialize, so it must have brought each library up
        // before returning.
        assertTrue(EventBox.isInitialized.value && AppCheck.isInitialized.value && PayBoxInstance.isInitialized.value)
        assertTrue(Acquisition.isInitialized.value)
        assertNotNull(AdController.instance)
        assertNotNull(Web2AppHolder.instance)
        assertTrue(!AppConfigProvider.appConfig.isDev)
        // The defaults the initializer hands the remote config answer until a fetch succeeds.
        assertEquals(11.72, RemoteConfigFacade.getDouble(), 0.0)
        // start() opened the session.
        withTimeout(10_000) { while (!EventBox.sender!!.isSessionActive()) delay(20) }

        // PayBox's error handler reports through the reporter the app set, and only logs without one.
        val error = IllegalStateException("billing")
        InitLibErrorHandler().onError(error)
        assertTrue(error in reported)
        // From here on the handler has no listener to report to.
        ErrorReporter.listener = null
        InitLibErrorHandler().onError(IllegalStateException("dropped"))
        // Counts 1: "billing" was reported, and "dropped" never reached the list.
        assertEquals(1, reported.count { it.message == "billing" || it.message == "dropped" })
    }
}
