/*
 * Rewrites an AnimateDiff row in place. Every column, the key included, is set from the entity,
 * and the row to change is chosen by purchaseId.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import cosplay.ai.aiavatars.common.data.model.result.AnimateDiffResultEntity;
import cosplay.ai.aiavatars.common.data.model.result.Converters;
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase;

public final class AnimateDiffResultUpdateAdapter extends EntityDeletionOrUpdateAdapter<AnimateDiffResultEntity> {
    private final Converters converters;

    public AnimateDiffResultUpdateAdapter(final AnimateDiffResultDaoImpl dao, final CosplayResultsDatabase database) {
        super(database);
        // Uses the DAO's converters, so JSON columns are written by the same instance that reads
        // them back.
        this.converters = dao.converters;
    }

    @Override
    @NonNull
    protected String createQuery() {
        return ResultRows.updateQuery("AnimateDiff", ResultRows.ANIMATE_DIFF);
    }

    @Override
    protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final AnimateDiffResultEntity entity) {
        ResultRows.bind(statement, ResultRows.values(converters, entity));
        // ANIMATE_DIFF has 20 columns (6 head, 9 argument and result, 5 upload URL). The values
        // take placeholders 1 to 20 and the key goes to 21, the WHERE placeholder.
        ResultRows.bindKey(statement, ResultRows.ANIMATE_DIFF.size() + 1, entity.getPurchaseId());
    }
}
