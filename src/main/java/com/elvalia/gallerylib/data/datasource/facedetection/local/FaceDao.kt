/*
 * Suspending Room queries on detected_photos, keyed by photo_path. Inserting an existing path
 * replaces its row, findByPath returns null when no row matches, and countByPath gives 0 or 1.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FaceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPhoto(photo: DetectedPhoto)

    @Query("SELECT * from detected_photos where photo_path=:path LIMIT 1")
    suspend fun findByPath(path: String): DetectedPhoto?

    @Query("SELECT COUNT(*) from detected_photos  where photo_path=:photoPath LIMIT 1")
    suspend fun countByPath(photoPath: String): Int
}
