/*
 * Runs a prepared Room query and maps every row into a list of RecordEntity. The cursor is closed
 * and the query released even when mapping throws.
 */
package com.elvalia.filebox.recorder.client;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class GetAllCallable implements Callable<List<RecordEntity>> {
    private final RecordDaoImpl dao;
    private final RoomSQLiteQuery statement;

    public GetAllCallable(final RecordDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<RecordEntity> call() {
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            // The list is presized to the row count; an empty table yields an empty list, never
            // null.
            final List<RecordEntity> _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one.
            while (_cursor.moveToNext()) {
                _result.add(RecordBinding.read(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }
}
