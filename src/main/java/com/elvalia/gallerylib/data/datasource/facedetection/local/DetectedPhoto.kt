package com.elvalia.gallerylib.data.datasource.facedetection.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The cached face-detection result of one gallery photo.
 */
@Entity(tableName = "detected_photos")
class DetectedPhoto(
    @JvmField @ColumnInfo(name = "face_count") val faceCount: Int,
    @JvmField @ColumnInfo(name = "image_id") val imageId: Long,
    @JvmField @PrimaryKey @ColumnInfo(name = "photo_path") val photoPath: String,
    @JvmField @ColumnInfo(name = "is_face_small") val isFaceSmall: Boolean
)
