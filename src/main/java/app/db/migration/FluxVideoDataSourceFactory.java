/*
 * Converts the cursor passed in by the paging superclass into Flux video result entities. It uses
 * the shared Flux video reader and the DAO's converters, the same pair the flow loader uses.
 */
package app.db.migration;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import cosplay.ai.aiavatars.common.data.model.result.FluxVideoResultEntity;

import java.util.ArrayList;
import java.util.List;

import room.paging.RoomResultPagingSource;

public final class FluxVideoDataSourceFactory extends RoomResultPagingSource<FluxVideoResultEntity> {
    private final FluxVideoResultDaoImpl dao;

    public FluxVideoDataSourceFactory(final FluxVideoResultDaoImpl dao, final RoomSQLiteQuery statement, final RoomDatabase db, final String[] tables) {
        super(statement, db, tables);
        this.dao = dao;
    }

    @Override
    @NonNull
    protected List<FluxVideoResultEntity> convertRows(@NonNull final Cursor cursor) {
        // The list is sized from getCount to avoid regrowth. The loop reads from the cursor's
        // current position to the end, so an empty cursor gives an empty list.
        final List<FluxVideoResultEntity> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            _result.add(ResultRows.readFluxVideo(dao.converters, cursor));
        }
        return _result;
    }
}
