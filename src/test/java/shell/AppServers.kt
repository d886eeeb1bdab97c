package shell

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import libraries.LocalServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.annotation.Config

/**
 * Base of the tests that start App: the libraries it starts talk to a server on 127.0.0.1 only.
 * Their own instrumentation list gives these tests a sandbox of their own, so the process-wide
 * state of the libraries App starts doesn't reach the other tests.
 */
@Config(application = App::class, instrumentedPackages = ["shell"])
abstract class AppServers {

    companion object {
        private val properties = listOf("appcheck.url", "paybox.server.url", "firebase.remoteconfig.url", "eventbox.api.url")
        private var server: LocalServer? = null

        @BeforeClass
        @JvmStatic
        fun startServers() {
            server = LocalServer { _, _, _ -> 500 to "" }.also { s -> properties.forEach { System.setProperty(it, s.url) } }
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            server?.stop()
            properties.forEach { System.clearProperty(it) }
        }
    }
}
