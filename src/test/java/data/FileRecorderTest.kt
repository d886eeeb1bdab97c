package data

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.elvalia.filebox.core.FileRecord
import com.elvalia.filebox.core.sync.SyncPlanCombiner
import com.elvalia.filebox.recorder.client.RecordDatabase
import com.elvalia.filebox.recorder.client.RoomRecorder
import com.elvalia.filebox.recorder.client.RoomRecorderMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class FileRecorderTest {
    private val database = Room.inMemoryDatabaseBuilder(
        RuntimeEnvironment.getApplication(),
        RecordDatabase::class.java
    ).build()
    private val recorder = RoomRecorder(RoomRecorderMapper(), database)

    @After
    fun close() = database.close()

    private fun record(url: String, path: String, length: Long) =
        FileRecord(url, "name", "hash", ".mp4", path, 100L, 200L, "etag", length)

    @Test
    fun storesReadsUpdatesAndDeletesRecords() {
        val first = record("http://h/a.mp4", "/files/a.mp4", 10L)
        val second = record("http://h/b.mp4", "/files/b.mp4", 20L)
        recorder.create(first).blockingAwait()
        recorder.create(second).blockingAwait()

        assertEquals(first, recorder.read(first.url).blockingGet())
        assertEquals(2, recorder.readAll().blockingGet().size)

        recorder.updateLastReadTime(999L, first.url).blockingAwait()
        assertEquals(999L, recorder.read(first.url).blockingGet().lastReadAt)

        recorder.delete(first).blockingAwait()
        // An unknown url reads as an empty record.
        assertEquals("", recorder.read(first.url).blockingGet().url)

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
        val records = listOf(
            record("u1", complete.absolutePath, 10L),
            record("u2", short.absolutePath, 10L),
            record("u3", unknownLength.absolutePath, -1L),
            record("u4", File(dir, "gone").absolutePath, 5L)
        )

        val plan = SyncPlanCombiner().apply(records, listOf(complete, short, unknownLength, orphan), emptyList())

        assertEquals(listOf("u2", "u4"), plan.invalidRecords.map { it.url })
        assertEquals(setOf(short, orphan), plan.invalidExternalFiles.toSet())
        assertTrue(plan.invalidCacheFiles.isEmpty())
    }
}
