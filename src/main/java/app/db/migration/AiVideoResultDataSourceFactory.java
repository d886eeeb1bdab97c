/*
 * Converts the cursor that the paging superclass passes in into AI video result entities. It reads
 * each row with the same shared row reader as the flow callable, using the DAO's converters.
 */
package app.db.migration;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import cosplay.ai.aiavatars.common.data.model.result.AiVideoResultEntity;

import java.util.ArrayList;
import java.util.List;

import room.paging.RoomResultPagingSource;

public final class AiVideoResultDataSourceFactory extends RoomResultPagingSource<AiVideoResultEntity> {
    private final AiVideoResultDaoImpl dao;

    public AiVideoResultDataSourceFactory(final AiVideoResultDaoImpl dao, final RoomSQLiteQuery statement, final RoomDatabase db, final String[] tables) {
        super(statement, db, tables);
        this.dao = dao;
    }

    @Override
    @NonNull
    protected List<AiVideoResultEntity> convertRows(@NonNull final Cursor cursor) {
        // The list is sized from getCount to avoid regrowth. The loop reads from the cursor's
        // current position to the end, so an empty cursor yields an empty list.
        final List<AiVideoResultEntity> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            _result.add(ResultRows.readAiVideo(dao.__converters, cursor));
        }
        return _result;
    }
}
