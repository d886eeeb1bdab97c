/*
 * Converts the cursor that the paging superclass passes in into AnimateDiff result entities. It
 * uses the shared row reader and the DAO's converters, the same pair the AnimateDiff flow callable
 * uses.
 */
package app.db.migration;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import cosplay.ai.aiavatars.common.data.model.result.AnimateDiffResultEntity;

import java.util.ArrayList;
import java.util.List;

import room.paging.RoomResultPagingSource;

public final class AnimateDiffPagingSourceFactory extends RoomResultPagingSource<AnimateDiffResultEntity> {
    private final AnimateDiffResultDaoImpl dao;

    public AnimateDiffPagingSourceFactory(final AnimateDiffResultDaoImpl dao, final RoomSQLiteQuery statement, final RoomDatabase db, final String[] tables) {
        super(statement, db, tables);
        this.dao = dao;
    }

    @Override
    @NonNull
    protected List<AnimateDiffResultEntity> convertRows(@NonNull final Cursor cursor) {
        // The list is sized from getCount to avoid regrowth. Rows are read from the cursor's
        // current position to the end, and an empty cursor gives an empty list.
        final List<AnimateDiffResultEntity> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            _result.add(ResultRows.readAnimateDiff(dao.converters, cursor));
        }
        return _result;
    }
}
