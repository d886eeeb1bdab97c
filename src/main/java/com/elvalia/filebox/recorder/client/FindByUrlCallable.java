/*
 * Runs a prepared Room query and maps its first row to a RecordEntity, or returns null when no row
 * matches.
 */
package com.elvalia.filebox.recorder.client;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class FindByUrlCallable implements Callable<RecordEntity> {
    private final RecordDaoImpl dao;
    private final RoomSQLiteQuery statement;

    public FindByUrlCallable(final RecordDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public RecordEntity call() {
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            // Only the first row is read; a query on the url primary key has at most one.
            return _cursor.moveToFirst() ? RecordBinding.read(_cursor) : null;
        } finally {
            _cursor.close();
            statement.release();
        }
    }
}
