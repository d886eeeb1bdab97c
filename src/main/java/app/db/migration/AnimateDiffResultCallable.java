/*
 * Maps every row of a prepared query on the DAO's database to an AnimateDiff result entity and
 * builds a new list on each call.
 */
package app.db.migration;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import cosplay.ai.aiavatars.common.data.model.result.AnimateDiffResultEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the observed query each time the flow asks; the statement lives as long as the flow.
 */
public final class AnimateDiffResultCallable implements Callable<List<AnimateDiffResultEntity>> {
    private final AnimateDiffResultDaoImpl dao;
    private final RoomSQLiteQuery statement;

    public AnimateDiffResultCallable(final AnimateDiffResultDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<AnimateDiffResultEntity> call() {
        // The false flag keeps Room from copying the cursor into memory, and null means no
        // cancellation signal, so rows come straight from the live cursor.
        final Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            final List<AnimateDiffResultEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(ResultRows.readAnimateDiff(dao.converters, _cursor));
            }
            return _result;
        } finally {
            // Runs on success and on failure alike, so a row that throws during conversion still
            // leaves no cursor open.
            _cursor.close();
        }
    }

    @Override
    protected void finalize() {
        statement.release();
    }
}
