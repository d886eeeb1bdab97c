/*
 * Room insertion adapter for the `detected_photos` table. createQuery supplies the INSERT
 * statement, and bind fills its four placeholders from a DetectedPhoto in column order.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DetectedPhotoInsertAdapter extends EntityInsertionAdapter {

    protected DetectedPhotoInsertAdapter(@NonNull RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public String createQuery() {
        // OR REPLACE makes a row that breaks a uniqueness constraint overwrite the existing row
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `detected_photos` (`photo_path`,`image_id`,`face_count`,`is_face_small`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Object value) {
        // Any other object type fails here with a ClassCastException.
        final DetectedPhoto entity = (DetectedPhoto) value;
        if (entity.photoPath == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.photoPath);
        }
        statement.bindLong(2, entity.imageId);
        statement.bindLong(3, entity.faceCount);
        // SQLite has no boolean type, so the flag is stored as 1 or 0; FaceDaoImpl reads any
        // nonzero value back as true.
        final int _tmp = entity.isFaceSmall ? 1 : 0;
        statement.bindLong(4, _tmp);
    }
}
