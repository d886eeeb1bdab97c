/*
 * Runs DownloaderImpl against an in-process HTTP server and checks the events it emits and the
 * bytes it leaves on disk, including when a stored ETag lets it skip rewriting the file. The
 * server serves a fixed 5000-byte body with ETag "v1" at /video.mp4 and counts each hit; any other
 * path gets HttpServer's default 404. download wraps one DownloaderImpl.download call in an
 * Observable and blocks until completion, so each call returns the full ordered event list.
 */
package data

import client.DownloaderClientImpl
import com.elvalia.filebox.core.FileRecord
import com.elvalia.filebox.downloader.DownloadEvent
import com.elvalia.filebox.downloader.DownloadRequest
import com.elvalia.filebox.downloader.DownloaderConfig
import com.elvalia.filebox.downloader.DownloaderImpl
import com.sun.net.httpserver.HttpServer
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files

class FileBoxDownloaderTest {
    private lateinit var server: HttpServer
    /**
     * A repeating byte pattern, so the byte-for-byte comparisons would catch a truncated or
     * shifted copy.
     */
    private val body = ByteArray(5000) { (it % 251).toByte() }
    /**
     * Counts hits on /video.mp4 across all downloads within one test.
     */
    private var requests = 0

    @Before
    fun startServer() {
        // Port 0 lets the OS pick a free port, read back later through server.address.port.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/video.mp4") { exchange ->
            requests++
            exchange.responseHeaders.add("ETag", "\"v1\"")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun download(record: FileRecord): List<DownloadEvent> {
        val downloader = DownloaderImpl(DownloaderClientImpl(10_000), DownloaderConfig(1024))
        // blockingGet returns only after the emitter completes, so the list holds every event the
        // call emitted.
        return Observable.create<DownloadEvent> {
            DownloaderImpl.download(DownloadRequest(record), downloader, it)
        }.toList().blockingGet()
    }

    /**
     * Only url, path and etag vary; the other record fields are fixed.
     */
    private fun record(url: String, path: String, etag: String = "") =
        FileRecord(url, "video", "abc", ".mp4", path, 0L, 0L, etag, 0L)

    @Test
    fun downloadsWithProgressThenServesSameEtagFromCache() {
        val url = "http://127.0.0.1:${server.address.port}/video.mp4"
        val target = File(Files.createTempDirectory("filebox").toFile(), "video.mp4")

        val events = download(record(url, target.path))
        assertTrue(events.first() is DownloadEvent.Started)
        val progress = events.filterIsInstance<DownloadEvent.Progress>()
        // Progress runs from 0 to the full 5000 bytes, and totalLength matches the response
        // length.
        assertEquals(0L, progress.first().downloadedLength)
        assertEquals(5000L, progress.last().downloadedLength)
        assertEquals(5000L, progress.last().totalLength)
        val completed = events.last() as DownloadEvent.Completed
        // The completed record carries the server's ETag with its quotes and the full length.
        assertEquals("\"v1\"", completed.record.etag)
        assertEquals(5000L, completed.record.fileTotalLength)
        assertArrayEquals(body, target.readBytes())

        // Same ETag and the file on disk: no bytes are written again.
        target.writeText("cached")
        // The server is still contacted, making two requests. With the same ETag and a file
        // present, though, no Progress is emitted and "cached" survives.
        val cachedEvents = download(record(url, target.path, "\"v1\""))
        assertEquals(2, requests)
        assertTrue(cachedEvents.none { it is DownloadEvent.Progress })
        assertTrue(cachedEvents.last() is DownloadEvent.Completed)
        assertEquals("cached", target.readText())

        // A changed ETag rewrites the file.
        download(record(url, target.path, "\"v0\""))
        assertArrayEquals(body, target.readBytes())

        // The same ETag without the file on disk downloads it again.
        target.delete()
        download(record(url, target.path, "\"v1\""))
        assertArrayEquals(body, target.readBytes())
    }

    @Test
    fun missingFileOnServerEndsWithFailed() {
        val url = "http://127.0.0.1:${server.address.port}/missing.mp4"
        val target = File(Files.createTempDirectory("filebox").toFile(), "missing.mp4")

        // This path has no context, so the server answers 404. The downloader still starts with
        // Started, ends with Failed and leaves no file at the target.
        val events = download(record(url, target.path))

        assertTrue(events.first() is DownloadEvent.Started)
        assertTrue(events.last() is DownloadEvent.Failed)
        assertTrue(!target.exists())
    }
}
