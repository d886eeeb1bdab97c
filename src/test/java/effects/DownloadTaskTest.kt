/*
 * Runs DownloadTask against a local JDK HttpServer, wrapped in an RxJava Single and observed
 * through a test observer. The server answers three paths: a body with an ETag, a body without
 * one, and a 404 with no body; a stopped server covers a refused connection. A fresh server is
 * created before each test and stopped after it.
 */
package effects

import app.storage.DownloadTask
import client.DownloaderClientImpl
import com.sun.net.httpserver.HttpServer
import download.UrlRequest
import io.reactivex.Single
import java.io.IOException
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadTaskTest {
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/video.mp4") { exchange ->
            val body = "frames".toByteArray()
            // The tag value includes its quotes, and the test expects them to be kept.
            exchange.responseHeaders.add("ETag", "\"v1\"")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/plain.jpg") { exchange ->
            val body = "jpeg".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/gone") { exchange ->
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun tearDown() = server.stop(0)

    private fun download(path: String) =
        Single.create(DownloadTask(UrlRequest(base + path), DownloaderClientImpl(5_000))).test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS)

    @Test
    fun downloadHandsOnTheOpenStreamWithItsLengthAndTag() {
        val response = download("/video.mp4").assertComplete().values().single()
        assertEquals("frames", response.inputStream.use { String(it.readBytes()) })
        // "frames" is 6 bytes, matching the declared length.
        assertEquals(6L, response.contentLength)
        assertEquals("\"v1\"", response.etag)
    }

    @Test
    fun missingTagIsEmptyAndFailuresEndInAnError() {
        // Without the header, the tag is an empty string, not null.
        assertEquals("", download("/plain.jpg").values().single().etag)

        download("/gone").assertError(IOException::class.java)

        // With the server stopped, the connection fails, which must arrive as a single IOException
        // and no value.
        server.stop(0)
        val refused = download("/video.mp4")
        refused.assertNoValues()
        assertTrue(refused.errors().single() is IOException)
    }
}
