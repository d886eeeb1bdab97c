/*
 * Deletes rows of the AI video results table by primary key alone; no other field of the entity
 * affects which row is removed.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import cosplay.ai.aiavatars.common.data.model.result.AiVideoResultEntity;
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase;

public final class AiVideoResultDeleteAdapter extends EntityDeletionOrUpdateAdapter<AiVideoResultEntity> {

    public AiVideoResultDeleteAdapter(final CosplayResultsDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    protected String createQuery() {
        return "DELETE FROM `CosplayAiVideoResults` WHERE `purchaseId` = ?";
    }

    @Override
    protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final AiVideoResultEntity entity) {
        // The key is the statement's only placeholder. A null purchaseId binds NULL, and `= NULL`
        // is never true in SQL, so such an entity deletes nothing.
        ResultRows.bindKey(statement, 1, entity.getPurchaseId());
    }
}
