/*
 * Room adapter that writes a RecordEntity with INSERT OR REPLACE. Inserting a url already present
 * replaces that whole row, created_at included.
 */
package com.elvalia.filebox.recorder.client;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecordInsertAdapter extends EntityInsertionAdapter<RecordEntity> {
    public RecordInsertAdapter(@NonNull final RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `record_entity` (`url`,`file_name`,`encoded_file_name`,`file_extension`,`file_path`,`created_at`,`last_read_at`,`etag`,`file_total_length`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final RecordEntity entity) {
        // RecordBinding binds positions 1 to 9 in the order of the column list above.
        RecordBinding.bind(statement, entity);
    }
}
