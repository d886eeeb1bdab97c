/*
 * Keeps one column order for record_entity. bind writes the fields to positions 1 to 9 in the
 * order that the insert and update queries list their columns, and read builds a RecordEntity from
 * a cursor by column name. Changing a column means changing both methods and those queries
 * together.
 */
package com.elvalia.filebox.recorder.client;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds and reads the nine record_entity columns, shared by the adapters and the query callables.
 */
final class RecordBinding {
    private RecordBinding() {
    }

    static void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final RecordEntity entity) {
        statement.bindString(1, entity.getUrl());
        statement.bindString(2, entity.getFileName());
        statement.bindString(3, entity.getEncodedFileName());
        statement.bindString(4, entity.getFileExtension());
        statement.bindString(5, entity.getFilePath());
        statement.bindLong(6, entity.getCreatedAt());
        statement.bindLong(7, entity.getLastReadAt());
        statement.bindString(8, entity.getEtag());
        statement.bindLong(9, entity.getFileTotalLength());
    }

    /**
     * Each index is looked up by column name, so a query that lacks one of the nine columns makes
     * getColumnIndexOrThrow throw.
     */
    static RecordEntity read(@NonNull final Cursor _cursor) {
        // Arguments follow the RecordEntity constructor's order. Its parameters are non-null
        // Kotlin types, so a NULL text column makes construction throw.
        return new RecordEntity(
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "url")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "file_name")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "encoded_file_name")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "file_extension")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "file_path")),
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "created_at")),
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_at")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "etag")),
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "file_total_length")));
    }
}
