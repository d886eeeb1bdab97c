/*
 * Maps every row of a prepared query on the DAO's database to a Flux video result entity and
 * returns a fresh list for each call made by the flow.
 */
package app.db.migration;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import cosplay.ai.aiavatars.common.data.model.result.FluxVideoResultEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the observed query each time the flow asks; the statement lives as long as the flow.
 */
public final class FluxVideoResultFlowLoader implements Callable<List<FluxVideoResultEntity>> {
    private final FluxVideoResultDaoImpl dao;
    private final RoomSQLiteQuery statement;

    public FluxVideoResultFlowLoader(final FluxVideoResultDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<FluxVideoResultEntity> call() {
        // The false flag skips copying the cursor into memory, and null passes no cancellation
        // signal, so rows are read from the live cursor.
        final Cursor _cursor = DBUtil.query(dao.db, statement, false, null);
        try {
            final List<FluxVideoResultEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(ResultRows.readFluxVideo(dao.converters, _cursor));
            }
            return _result;
        } finally {
            // Runs even when a row fails to convert, so the cursor is closed on every path out of
            // call.
            _cursor.close();
        }
    }

    @Override
    protected void finalize() {
        statement.release();
    }
}
