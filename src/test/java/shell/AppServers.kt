package shell

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import com.google.firebase.FirebaseApp
import com.google.mlkit.common.sdkinternal.MlKitContext
import libraries.LocalServer
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.annotation.Config

/**
 * Base of the tests that start App: the libraries it starts talk to a server on 127.0.0.1 only,
 * and so do the libraries' own HTTPS calls (Facebook, Google), through it as their proxy.
 * Their own instrumentation list gives these tests a sandbox of their own, so the process-wide
 * state of the libraries App starts doesn't reach the other tests.
 */
@Config(application = App::class, instrumentedPackages = ["shell"])
abstract class AppServers {

    /** Each test's App is a new process on a phone: the libraries' process-wide instances go with it. */
    @After
    fun endProcess() {
        FirebaseApp.clearInstancesForTest()
        MlKitContext::class.java.declaredFields.single { it.type == MlKitContext::class.java }
            .apply { isAccessible = true }.set(null, null)
    }

    companion object {
        private val properties = listOf("appcheck.url", "paybox.server.url", "firebase.remoteconfig.url", "eventbox.api.url")
        private var server: LocalServer? = null

        @BeforeClass
        @JvmStatic
        fun startServers() {
            server = LocalServer { _, _, _ -> 500 to "" }.also { s ->
                properties.forEach { System.setProperty(it, s.url) }
                System.setProperty("https.proxyHost", "127.0.0.1")
                System.setProperty("https.proxyPort", s.url.substringAfterLast(':').trimEnd('/'))
            }
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            server?.stop()
            properties.forEach { System.clearProperty(it) }
        }
    }
}
