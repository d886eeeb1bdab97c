/*
 * Room adapter that rewrites all nine columns of the record_entity row keyed by the entity's url;
 * a url with no row changes nothing.
 */
package com.elvalia.filebox.recorder.client;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecordUpdateAdapter extends EntityDeletionOrUpdateAdapter<RecordEntity> {
    public RecordUpdateAdapter(@NonNull final RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    protected String createQuery() {
        return "UPDATE OR ABORT `record_entity` SET `url` = ?,`file_name` = ?,`encoded_file_name` = ?,`file_extension` = ?,`file_path` = ?,`created_at` = ?,`last_read_at` = ?,`etag` = ?,`file_total_length` = ? WHERE `url` = ?";
    }

    @Override
    protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final RecordEntity entity) {
        RecordBinding.bind(statement, entity);
        // Position 10 fills the WHERE url. SET binds the same url at position 1, so the key never
        // changes: url u updates only row u.
        statement.bindString(10, entity.getUrl());
    }
}
