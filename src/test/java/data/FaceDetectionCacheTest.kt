/*
 * Checks that FaceDaoImpl keeps one detected-photo row per path: a second insert for the same path
 * replaces the first, and lookups and counts go by photo_path. The table is created with raw SQL
 * on an in-memory RecordDatabase, and the DAO is built on that database directly.
 */
package data

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.elvalia.filebox.recorder.client.RecordDatabase
import com.elvalia.gallerylib.data.datasource.facedetection.local.DetectedPhoto
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDaoImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FaceDetectionCacheTest {
    @Test
    fun cachesOneResultPerPhotoPath() = runBlocking {
        // The project has no database class for detected_photos yet, so the table of the
        // DetectedPhoto entity is created on another Room database.
        val database = Room.inMemoryDatabaseBuilder(
            RuntimeEnvironment.getApplication(),
            RecordDatabase::class.java
        ).build()
        // photo_path is the primary key. The later insert winning below therefore means the DAO's
        // insert replaces the existing row instead of failing or ignoring the new one.
        database.openHelper.writableDatabase.execSQL(
            "CREATE TABLE `detected_photos` (`photo_path` TEXT NOT NULL, `image_id` INTEGER NOT NULL, `face_count` INTEGER NOT NULL, `is_face_small` INTEGER NOT NULL, PRIMARY KEY(`photo_path`))"
        )
        val dao = FaceDaoImpl(database)

        assertNull(dao.findByPath("/p/1.jpg"))
        // As the assertions read them back, DetectedPhoto takes face count, image id, path and
        // small-face flag in that order.
        dao.insertPhoto(DetectedPhoto(2, 7L, "/p/1.jpg", false))
        dao.insertPhoto(DetectedPhoto(1, 7L, "/p/1.jpg", true))

        val found = dao.findByPath("/p/1.jpg")!!
        assertEquals(1, found.faceCount)
        assertEquals(7L, found.imageId)
        assertEquals(true, found.isFaceSmall)
        // Two inserts for one path leave a count of 1, and an unknown path counts 0.
        assertEquals(1, dao.countByPath("/p/1.jpg"))
        assertEquals(0, dao.countByPath("/p/2.jpg"))
        database.close()
    }
}
