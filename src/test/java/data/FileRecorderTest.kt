/*
 * Tests the file box storage layers. They cover RoomRecorder create, read, update and delete on an
 * in-memory RecordDatabase, the sync plan SyncPlanCombiner computes from plain lists, a full
 * SyncControllerImpl run over the external directory, and FileBoxImpl downloading from a local
 * HTTP server and then reusing the stored file. The first two tests use the per-instance database
 * and recorder, closed after each test. The last two clear RoomRecorderProvider.instance and go
 * through getRecorder, and they write real files under the directory FileControllerFactory
 * returns.
 */
package data

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filebox.core.FileRecord
import com.elvalia.filebox.core.sync.SyncControllerImpl
import com.elvalia.filebox.core.sync.SyncPlanCombiner
import com.elvalia.filebox.recorder.client.RecordDatabase
import com.elvalia.filebox.recorder.client.RoomRecorder
import com.elvalia.filebox.recorder.client.RoomRecorderMapper
import com.elvalia.filebox.recorder.client.RoomRecorderProvider
import com.sun.net.httpserver.HttpServer
import filecontroller.FileControllerFactory
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FileRecorderTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own in-memory database.
     */
    private val database = Room.inMemoryDatabaseBuilder(
        RuntimeEnvironment.getApplication(),
        RecordDatabase::class.java
    ).build()
    private val recorder = RoomRecorder(RoomRecorderMapper(), database)

    @After
    fun close() = database.close()

    /**
     * Only url, path and length vary; 100 and 200 fill the two timestamp fields and the etag is
     * fixed.
     */
    private fun record(url: String, path: String, length: Long) =
        FileRecord(url, "name", "hash", ".mp4", path, 100L, 200L, "etag", length)

    @Test
    fun storesReadsUpdatesAndDeletesRecords() {
        val first = record("http://h/a.mp4", "/files/a.mp4", 10L)
        val second = record("http://h/b.mp4", "/files/b.mp4", 20L)
        recorder.create(first).blockingAwait()
        recorder.create(second).blockingAwait()

        // read returns a record equal to the one created, so every field survives the mapping to
        // and from the entity.
        assertEquals(first, recorder.read(first.url).blockingGet())
        assertEquals(2, recorder.readAll().blockingGet().size)

        // updateLastReadTime is keyed by url and changes lastReadAt.
        recorder.updateLastReadTime(999L, first.url).blockingAwait()
        assertEquals(999L, recorder.read(first.url).blockingGet().lastReadAt)

        recorder.delete(first).blockingAwait()
        // An unknown url reads as an empty record.
        assertEquals("", recorder.read(first.url).blockingGet().url)

        // deleteAll takes records, not urls; afterwards readAll is empty.
        recorder.deleteAll(listOf(second)).blockingAwait()
        assertTrue(recorder.readAll().blockingGet().isEmpty())
    }

    @Test
    fun syncPlanDropsOrphansAndShortFiles() {
        val dir = Files.createTempDirectory("box").toFile()
        val complete = File(dir, "complete").apply { writeBytes(ByteArray(10)) }
        val short = File(dir, "short").apply { writeBytes(ByteArray(4)) }
        val unknownLength = File(dir, "unknown").apply { writeBytes(ByteArray(1)) }
        val orphan = File(dir, "orphan").apply { writeBytes(ByteArray(3)) }
        // complete matches its length of 10, short has only 4 of 10 bytes, unknownLength has
        // length -1 with 1 byte, u4 points at a file that does not exist, and orphan has no
        // record.
        val records = listOf(
            record("u1", complete.absolutePath, 10L),
            record("u2", short.absolutePath, 10L),
            record("u3", unknownLength.absolutePath, -1L),
            record("u4", File(dir, "gone").absolutePath, 5L)
        )

        val plan = SyncPlanCombiner().apply(records, listOf(complete, short, unknownLength, orphan), emptyList())

        // Expected: records u2 (short) and u4 (missing file) are invalid, and files short and
        // orphan are invalid. complete and the -1 length file both stay. The third argument is
        // empty, so no cache files are flagged.
        assertEquals(listOf("u2", "u4"), plan.invalidRecords.map { it.url })
        assertEquals(setOf(short, orphan), plan.invalidExternalFiles.toSet())
        assertTrue(plan.invalidCacheFiles.isEmpty())
    }

    @Test
    fun syncDropsOrphansAndRecordsOlderThan30Days() {
        val app = RuntimeEnvironment.getApplication()
        // instance is cleared before getRecorder, so the recorder is obtained afresh in this test.
        RoomRecorderProvider.instance = null
        val files = RoomRecorderProvider.getRecorder(app)
        val dir = FileControllerFactory.create(app, DirectoryType.EXTERNAL).directory
        val now = System.currentTimeMillis()
        val kept = File(dir, "kept").apply { writeBytes(ByteArray(10)) }
        val old = File(dir, "old").apply { writeBytes(ByteArray(10)) }
        File(dir, "orphan").writeBytes(ByteArray(3))
        files.create(FileRecord("u1", "n", "h", "", kept.absolutePath, now, now, "e", 10L)).blockingAwait()
        // u2's first timestamp is 31 days back, past the 30-day limit, so sync drops both the
        // record and its file. u3 points at a missing file, and the orphan file has no record.
        files.create(FileRecord("u2", "n", "h", "", old.absolutePath, now - TimeUnit.DAYS.toMillis(31), now, "e", 10L)).blockingAwait()
        files.create(FileRecord("u3", "n", "h", "", File(dir, "gone").absolutePath, now, now, "e", 10L)).blockingAwait()

        val sync = SyncControllerImpl(app)
        // startSync finishes in the background, so the loop polls isSyncComplete for up to 10
        // seconds.
        sync.startSync()
        val end = now + 10_000
        while (!sync.isSyncComplete() && System.currentTimeMillis() < end) Thread.sleep(20)

        assertTrue(sync.isSyncComplete())
        // Only u1 and its kept file remain.
        assertEquals(listOf("u1"), files.readAll().blockingGet().map { it.url })
        assertEquals(listOf(kept), dir.listFiles()!!.toList())
    }

    @Test
    fun fileBoxRecordsADownloadAndServesItFromDiskWhileTheEtagHolds() {
        val app = RuntimeEnvironment.getApplication()
        RoomRecorderProvider.instance = null
        // toByte wraps each index into a byte, so the 3000 bytes repeat.
        val body = ByteArray(3000) { it.toByte() }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/v/clip.mp4") { exchange ->
            exchange.responseHeaders.add("ETag", "\"e1\"")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/v/clip.mp4"
            val box = FileBoxImpl(app, FileBoxConfig(10_000L, DirectoryType.EXTERNAL))

            // toList collects the whole flow. The first get must report Downloading and end
            // Complete, with a path that matches the stored record.
            val first = runBlocking { box.get(FileBoxRequest(url)).toList() }
            assertTrue(first.any { it is FileBoxResponse.Downloading })
            // FileBoxImpl wrote the record through the provider's recorder, with the server's ETag
            // and the .mp4 extension.
            val stored = RoomRecorderProvider.getRecorder(app).read(url).blockingGet()
            assertEquals("\"e1\"", stored.etag)
            assertEquals(".mp4", stored.fileExtension)
            assertEquals((first.last() as FileBoxResponse.Complete).record.originalFilePath, stored.originalFilePath)
            assertTrue(body.contentEquals(File(stored.originalFilePath).readBytes()))

            // While the ETag holds, a second get emits no Downloading and still ends Complete.
            val second = runBlocking { box.get(FileBoxRequest(url)).toList() }
            assertTrue(second.none { it is FileBoxResponse.Downloading })
            assertTrue(second.last() is FileBoxResponse.Complete)
        } finally {
            // Runs even when an assertion fails, so the server never outlives the test.
            server.stop(0)
        }
    }
}
