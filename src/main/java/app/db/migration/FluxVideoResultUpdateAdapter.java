/*
 * Rewrites a Flux video row in place. Every column, the key included, is set from the entity, and
 * the row to change is picked by purchaseId.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import cosplay.ai.aiavatars.common.data.model.result.FluxVideoResultEntity;
import cosplay.ai.aiavatars.common.data.model.result.Converters;
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase;

public final class FluxVideoResultUpdateAdapter extends EntityDeletionOrUpdateAdapter<FluxVideoResultEntity> {
    private final Converters converters;

    public FluxVideoResultUpdateAdapter(final FluxVideoResultDaoImpl dao, final CosplayResultsDatabase database) {
        super(database);
        // Uses the DAO's converters, so JSON columns are written by the same instance that reads
        // them back.
        this.converters = dao.converters;
    }

    @Override
    @NonNull
    protected String createQuery() {
        return ResultRows.updateQuery("CosplayFluxVideoResults", ResultRows.FLUX_VIDEO);
    }

    @Override
    protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final FluxVideoResultEntity entity) {
        ResultRows.bind(statement, ResultRows.values(converters, entity));
        // FLUX_VIDEO has 27 columns (6 head, 2 exception, 12 argument, 2 result, 5 upload URL).
        // The values fill placeholders 1 to 27 and the key goes to 28, the WHERE placeholder.
        ResultRows.bindKey(statement, ResultRows.FLUX_VIDEO.size() + 1, entity.getPurchaseId());
    }
}
