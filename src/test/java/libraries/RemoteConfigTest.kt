/*
 * Checks the remote config manager against LocalServer, whose URL is given through the
 * firebase.remoteconfig.url property. The cases are an activated fetch, a failed fetch, running
 * with no Firebase app, and a real-time update. manager builds a RemoteConfigManagerImpl from a
 * Builder whose defaults hold three local values and installs it in RemoteConfigFacade, so facade
 * calls read from it. Work finishes on other threads and through the main looper, so the tests
 * poll while idling the looper until the sync status or a value settles. tearDown stops the server
 * and clears the facade.
 */
package libraries

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.elvalia.remoteconfiglib.FetchType
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigFacade
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import com.elvalia.remoteconfiglib.SyncStatus
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import shell.AppHost
import shell.AppServers
import org.robolectric.Shadows.shadowOf

@RunWith(AppHost::class)
@Config(application = App::class)
class RemoteConfigTest : AppServers() {
    /**
     * Null until a test starts a server, so tearDown skips stop for the test that uses none.
     */
    private var server: LocalServer? = null

    @After
    fun tearDown() {
        server?.stop()
        RemoteConfigFacade.manager = null
    }

    private fun manager(withFirebase: Boolean, fetchType: FetchType = FetchType.Default): RemoteConfigManagerImpl {
        val context = RuntimeEnvironment.getApplication()
        // App started the default Firebase app from the manifest's options; a device without it has none.
        if (!withFirebase) FirebaseApp.clearInstancesForTest()
        val builder = RemoteConfig.Builder(context)
        // ltv_in_usd defaults to 11.72, inter_period to 30 and title to local; the fetch tests
        // check which of these the server's entries replace.
        builder.defaults.map.putAll(arrayOf("ltv_in_usd" to 11.72, "inter_period" to 30L, "title" to "local"))
        // Only the builder's context, defaults and error callback are used, together with the
        // fetch type given here.
        return RemoteConfigManagerImpl(builder.context, builder.defaults, fetchType, builder.errorCallback)
            .also { RemoteConfigFacade.manager = it }
    }

    /**
     * Polls for up to 10 seconds until the status is one of the given values, idling the main
     * looper on each round.
     */
    private fun awaitStatus(manager: RemoteConfigManagerImpl, vararg done: SyncStatus) {
        val end = System.currentTimeMillis() + 10_000
        while (manager.getSyncStatus().value !in done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun fetchedValuesReplaceDefaultsOnceActivated() {
        // The entries come back as strings, and 19.5 must still be read as a double.
        server = LocalServer { _, _, _ -> 200 to """{"entries":{"ltv_in_usd":"19.5","title":"remote"}}""" }
        System.setProperty("firebase.remoteconfig.url", server!!.url)
        val manager = manager(withFirebase = true)
        awaitStatus(manager, SyncStatus.COMPLETED, SyncStatus.FAILED)

        assertEquals(SyncStatus.COMPLETED, manager.getSyncStatus().value)
        // The no-argument getDouble now gives the served 19.5 instead of the default 11.72, and
        // getLong still gives 30, which the answer does not change.
        assertEquals(19.5, RemoteConfigFacade.getDouble(), 0.0)
        assertEquals("remote", RemoteConfigFacade.reader!!.getString("title"))
        assertEquals(30L, RemoteConfigFacade.getLong())
    }

    @Test
    fun failedFetchReportsFailedAndKeepsDefaults() {
        // An empty body makes LocalServer send the 500 with no body.
        server = LocalServer { _, _, _ -> 500 to "" }
        System.setProperty("firebase.remoteconfig.url", server!!.url)
        val manager = manager(withFirebase = true)
        awaitStatus(manager, SyncStatus.COMPLETED, SyncStatus.FAILED)

        assertEquals(SyncStatus.FAILED, manager.getSyncStatus().value)
        assertEquals(11.72, manager.getDouble(), 0.0)
        assertEquals("local", manager.getString("title"))
    }

    @Test
    fun withoutFirebaseTheDefaultsAnswer() {
        val manager = manager(withFirebase = false)
        // clearInstancesForTest removed the Firebase app, so the status settles at
        // FIREBASE_NOT_SUPPORTED and only the defaults answer; an unknown key gives an empty
        // string.
        awaitStatus(manager, SyncStatus.FIREBASE_NOT_SUPPORTED)

        assertEquals(SyncStatus.FIREBASE_NOT_SUPPORTED, manager.getSyncStatus().value)
        assertEquals("local", manager.getString("title"))
        assertEquals("", manager.getString("unknown"))
        assertFalse(manager.isTesterModeOn())
    }

    @Test
    fun realTimeUpdateActivatesTheNewerValues() {
        val served = java.util.concurrent.atomic.AtomicInteger()
        // Each request gets a new title (v1, v2 and so on) counted by served, so reaching v2 needs
        // a second fetch after the first.
        server = LocalServer { _, _, _ -> 200 to """{"entries":{"title":"v${served.incrementAndGet()}"}}""" }
        System.setProperty("firebase.remoteconfig.url", server!!.url)
        val manager = manager(withFirebase = true, fetchType = FetchType.RealTime)
        val end = System.currentTimeMillis() + 10_000
        while (manager.getString("title") != "v2" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("v2", manager.getString("title"))
        // Once v2 is active, the status must also reach COMPLETED.
        awaitStatus(manager, SyncStatus.COMPLETED)
        assertEquals(SyncStatus.COMPLETED, manager.getSyncStatus().value)
    }
}
