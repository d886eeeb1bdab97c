/*
 * Starts the local servers once per test class and points every URL system property at them. It
 * then clears library singletons after each test so the next App starts fresh.
 */
package shell

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import billing.VerifyServerStandIn
import com.elvalia.payboxlib.PayBoxInstance
import com.google.firebase.FirebaseApp
import com.google.mlkit.common.sdkinternal.MlKitContext
import libraries.LocalServer
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.annotation.Config
import server.GenerationServer

/**
 * Base of the tests that start App: every server the app calls is on 127.0.0.1, each setting points
 * at it (the generation and verify stand-ins of stubs/, and an answer of 500 for the others), and the
 * libraries' own HTTPS calls (Facebook, Google) go to that answer as their proxy.
 * Their own instrumentation list gives these tests a sandbox of their own, so the process-wide
 * state of the libraries App starts doesn't reach the other tests.
 */
@Config(application = App::class, instrumentedPackages = ["shell"])
abstract class AppServers {

    /** Each test's App is a new process on a phone: the libraries' process-wide instances go with it. */
    @After
    fun endProcess() {
        FirebaseApp.clearInstancesForTest()
        PayBoxInstance.payBox = null
        // The ML Kit context is kept in a static field of its own type; it is found by that type
        // and set to null so the next App sets up ML Kit again.
        MlKitContext::class.java.declaredFields.single { it.type == MlKitContext::class.java }
            .apply { isAccessible = true }.set(null, null)
    }

    companion object {
        private val generationHosts = listOf("platform.api.url", "superres.apply.url", "superres.platform.url")
        private val otherHosts = listOf(
            "appcheck.url", "firebase.remoteconfig.url", "eventbox.api.url", "notification.api.url", "feedback.api.url",
            "app.api.url", "images.url",
        )
        private var server: LocalServer? = null
        lateinit var generation: GenerationServer
        lateinit var verify: VerifyServerStandIn

        @BeforeClass
        @JvmStatic
        fun startServers() {
            generation = GenerationServer().start()
            // The generation server takes the platform API and both super-resolution addresses, so
            // the app's generation and 4K calls all reach one server.
            generationHosts.forEach { System.setProperty(it, generation.baseUrl) }
            verify = VerifyServerStandIn()
            System.setProperty("paybox.server.url", verify.url)
            // Every request to this server gets 500 with an empty body, whatever its path.
            server = LocalServer { _, _, _ -> 500 to "" }.also { s ->
                otherHosts.forEach { System.setProperty(it, s.url) }
                System.setProperty("https.proxyHost", "127.0.0.1")
                System.setProperty("https.proxyPort", s.url.substringAfterLast(':').trimEnd('/'))
            }
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            server?.stop()
            generation.stop()
            verify.stop()
            (generationHosts + otherHosts + "paybox.server.url").forEach { System.clearProperty(it) }
        }
    }
}
