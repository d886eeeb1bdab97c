/*
 * Upserts cosplay results with INSERT OR REPLACE. A row with the same purchaseId is replaced, and
 * a null purchaseId binds NULL, so the INTEGER PRIMARY KEY column assigns a new key.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity;
import cosplay.ai.aiavatars.common.data.model.result.Converters;
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase;

public final class CosplayResultUpsertAdapter extends EntityInsertionAdapter<CosplayResultEntity> {
    private final Converters converters;

    public CosplayResultUpsertAdapter(final CosplayResultDaoImpl dao, final CosplayResultsDatabase database) {
        super(database);
        // Uses the DAO's converters, so JSON columns are written by the same instance that reads
        // them.
        this.converters = dao.__converters;
    }

    @Override
    @NonNull
    protected String createQuery() {
        return ResultRows.insertQuery("REPLACE", "CosplayResultsAiAvatar", ResultRows.COSPLAY);
    }

    @Override
    protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CosplayResultEntity entity) {
        // Binds all 26 values in COSPLAY order; no trailing key placeholder is needed, because
        // purchaseId is already the first value.
        ResultRows.bind(statement, ResultRows.values(converters, entity));
    }
}
