/*
 * Runs a prepared Room query and returns the first column of its first row as an Integer.
 */
package com.elvalia.filebox.recorder.client;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class CountByUrlCallable implements Callable<Integer> {
    private final RecordDaoImpl dao;
    private final RoomSQLiteQuery statement;

    public CountByUrlCallable(final RecordDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Integer call() {
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            // Returns null when the cursor has no row or its first column is NULL; otherwise it
            // returns the count, such as 0 for an absent url.
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
        } finally {
            _cursor.close();
            // A released query goes back to Room's pool, so call() must not run a second time.
            statement.release();
        }
    }
}
