/*
 * Rewrites a cosplay row in place. Every column, the key included, is set from the entity, and the
 * row is matched by purchaseId in the WHERE clause.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity;
import cosplay.ai.aiavatars.common.data.model.result.Converters;
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase;

public final class CosplayResultUpdateAdapter extends EntityDeletionOrUpdateAdapter<CosplayResultEntity> {
    private final Converters converters;

    public CosplayResultUpdateAdapter(final CosplayResultDaoImpl dao, final CosplayResultsDatabase database) {
        super(database);
        this.converters = dao.__converters;
    }

    @Override
    @NonNull
    protected String createQuery() {
        return ResultRows.updateQuery("CosplayResultsAiAvatar", ResultRows.COSPLAY);
    }

    @Override
    protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CosplayResultEntity entity) {
        ResultRows.bind(statement, ResultRows.values(converters, entity));
        // COSPLAY has 26 columns (6 head, 13 argument, 2 result, 5 upload URL). The values fill
        // placeholders 1 to 26 and the key takes 27, the WHERE placeholder.
        ResultRows.bindKey(statement, ResultRows.COSPLAY.size() + 1, entity.getPurchaseId());
    }
}
