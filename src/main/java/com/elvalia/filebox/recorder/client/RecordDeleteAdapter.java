/*
 * Room adapter that deletes a record_entity row by its url primary key. Only the url is bound, so
 * the entity's other fields are ignored, and a url with no row deletes nothing.
 */
package com.elvalia.filebox.recorder.client;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecordDeleteAdapter extends EntityDeletionOrUpdateAdapter<RecordEntity> {
    public RecordDeleteAdapter(@NonNull final RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    protected String createQuery() {
        return "DELETE FROM `record_entity` WHERE `url` = ?";
    }

    @Override
    protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final RecordEntity entity) {
        statement.bindString(1, entity.getUrl());
    }
}
