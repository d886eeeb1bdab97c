/*
 * Inserts cosplay results with INSERT OR ABORT. Storing an entity whose purchaseId already exists
 * fails with a constraint error instead of overwriting the row, unlike the upsert adapter, which
 * replaces it.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity;
import cosplay.ai.aiavatars.common.data.model.result.Converters;
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase;

public final class CosplayResultInsertAdapter extends EntityInsertionAdapter<CosplayResultEntity> {
    private final Converters converters;

    public CosplayResultInsertAdapter(final CosplayResultsDatabase database) {
        super(database);
        // Builds its own Converters instance instead of taking the DAO's, so it can be created
        // from the database alone.
        this.converters = new Converters();
    }

    @Override
    @NonNull
    protected String createQuery() {
        return ResultRows.insertQuery("ABORT", "CosplayResultsAiAvatar", ResultRows.COSPLAY);
    }

    @Override
    protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CosplayResultEntity entity) {
        ResultRows.bind(statement, ResultRows.values(converters, entity));
    }
}
