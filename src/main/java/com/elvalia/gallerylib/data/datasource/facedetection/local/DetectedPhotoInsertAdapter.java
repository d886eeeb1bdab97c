package com.elvalia.gallerylib.data.datasource.facedetection.local;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.k_2;

import p4.f_2;

/**
 * Binds a DetectedPhoto to the insert statement; "OR REPLACE" means an existing row with the same
 * key is overwritten rather than raising a conflict.
 */
public final class DetectedPhotoInsertAdapter extends k_2 {

    protected DetectedPhotoInsertAdapter(@NonNull RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public String b() {
        return "INSERT OR REPLACE INTO `detected_photos` (`photo_path`,`image_id`,`face_count`,`is_face_small`) VALUES (?,?,?,?)";
    }

    @Override
    public void d(@NonNull final f_2 statement, @NonNull final Object value) {
        final DetectedPhoto entity = (DetectedPhoto) value;
        // Bind indexes are 1-based and follow the column list in the INSERT text.
        if (entity.photoPath == null) {
            statement.Y0(1);
        } else {
            statement.B0(1, entity.photoPath);
        }
        statement.K0(2, entity.imageId);
        statement.K0(3, entity.faceCount);
        // Stored as 1 or 0, matching the non-zero check used when reading.
        final int _tmp = entity.isFaceSmall ? 1 : 0;
        statement.K0(4, _tmp);
    }
}
