/*
 * Converts the cursor passed in by the paging superclass into cosplay result entities. It uses the
 * shared cosplay row reader with the DAO's converters, as the ascending and descending callables
 * do.
 */
package app.db.migration;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity;

import java.util.ArrayList;
import java.util.List;

import room.paging.RoomResultPagingSource;

public final class CosplayResultPagingSource extends RoomResultPagingSource<CosplayResultEntity> {
    private final CosplayResultDaoImpl dao;

    public CosplayResultPagingSource(final CosplayResultDaoImpl dao, final RoomSQLiteQuery statement, final RoomDatabase db, final String[] tables) {
        super(statement, db, tables);
        this.dao = dao;
    }

    @Override
    @NonNull
    protected List<CosplayResultEntity> convertRows(@NonNull final Cursor cursor) {
        // The list is presized from getCount. Rows are read from the cursor's current position to
        // its end, so an empty cursor yields an empty list.
        final List<CosplayResultEntity> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            _result.add(ResultRows.readCosplay(dao.__converters, cursor));
        }
        return _result;
    }
}
