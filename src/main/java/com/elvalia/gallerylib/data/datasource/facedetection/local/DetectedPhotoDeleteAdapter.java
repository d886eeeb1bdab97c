/*
 * Room adapter that deletes a detected_photos row by its photo_path primary key.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DetectedPhotoDeleteAdapter extends EntityDeletionOrUpdateAdapter<DetectedPhoto> {
    public DetectedPhotoDeleteAdapter(@NonNull final RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    protected String createQuery() {
        return "DELETE FROM `detected_photos` WHERE `photo_path` = ?";
    }

    @Override
    protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DetectedPhoto entity) {
        // Only photoPath is bound. It is read as a plain field because DetectedPhoto marks it
        // JvmField, and a path with no row deletes nothing.
        statement.bindString(1, entity.photoPath);
    }
}
