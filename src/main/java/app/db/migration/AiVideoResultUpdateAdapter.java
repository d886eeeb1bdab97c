/*
 * Rewrites an AI video row in place. Every column, the key included, is set from the entity, and
 * the row to change is picked by purchaseId in the WHERE clause.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import cosplay.ai.aiavatars.common.data.model.result.AiVideoResultEntity;
import cosplay.ai.aiavatars.common.data.model.result.Converters;
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase;

public final class AiVideoResultUpdateAdapter extends EntityDeletionOrUpdateAdapter<AiVideoResultEntity> {
    private final Converters converters;

    public AiVideoResultUpdateAdapter(final AiVideoResultDaoImpl dao, final CosplayResultsDatabase database) {
        super(database);
        this.converters = dao.__converters;
    }

    @Override
    @NonNull
    protected String createQuery() {
        return ResultRows.updateQuery("CosplayAiVideoResults", ResultRows.AI_VIDEO);
    }

    @Override
    protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final AiVideoResultEntity entity) {
        ResultRows.bind(statement, ResultRows.values(converters, entity));
        // AI_VIDEO has 24 columns (6 head, 12 argument, 1 content, 5 upload URL). The values fill
        // placeholders 1 to 24 and the key lands on 25, the WHERE placeholder; changing the column
        // list moves this index with it.
        ResultRows.bindKey(statement, ResultRows.AI_VIDEO.size() + 1, entity.getPurchaseId());
    }
}
