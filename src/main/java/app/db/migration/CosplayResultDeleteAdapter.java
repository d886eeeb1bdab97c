/*
 * Deletes rows of the cosplay results table by primary key alone; no other entity field takes part
 * in choosing the row.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity;
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase;

public final class CosplayResultDeleteAdapter extends EntityDeletionOrUpdateAdapter<CosplayResultEntity> {

    public CosplayResultDeleteAdapter(final CosplayResultsDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    protected String createQuery() {
        return "DELETE FROM `CosplayResultsAiAvatar` WHERE `purchaseId` = ?";
    }

    @Override
    protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CosplayResultEntity entity) {
        // The key is the statement's only placeholder. A null purchaseId binds NULL, and since `=
        // NULL` is never true in SQL, nothing is deleted.
        ResultRows.bindKey(statement, 1, entity.getPurchaseId());
    }
}
