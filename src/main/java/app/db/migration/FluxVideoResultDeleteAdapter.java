/*
 * Deletes rows of the Flux video results table by primary key only; the other fields of the entity
 * play no part in which row is removed.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import cosplay.ai.aiavatars.common.data.model.result.FluxVideoResultEntity;
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase;

public final class FluxVideoResultDeleteAdapter extends EntityDeletionOrUpdateAdapter<FluxVideoResultEntity> {

    public FluxVideoResultDeleteAdapter(final CosplayResultsDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    protected String createQuery() {
        return "DELETE FROM `CosplayFluxVideoResults` WHERE `purchaseId` = ?";
    }

    @Override
    protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final FluxVideoResultEntity entity) {
        // The key is the only placeholder. A null purchaseId binds NULL, which `purchaseId = ?`
        // never matches, so an unsaved entity deletes nothing.
        ResultRows.bindKey(statement, 1, entity.getPurchaseId());
    }
}
