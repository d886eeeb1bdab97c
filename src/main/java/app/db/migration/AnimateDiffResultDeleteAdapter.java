/*
 * Deletes rows of the AnimateDiff table by primary key only; the rest of the entity passed in is
 * ignored.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import cosplay.ai.aiavatars.common.data.model.result.AnimateDiffResultEntity;
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase;

public final class AnimateDiffResultDeleteAdapter extends EntityDeletionOrUpdateAdapter<AnimateDiffResultEntity> {

    public AnimateDiffResultDeleteAdapter(final CosplayResultsDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    protected String createQuery() {
        return "DELETE FROM `AnimateDiff` WHERE `purchaseId` = ?";
    }

    @Override
    protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final AnimateDiffResultEntity entity) {
        // The key is the only placeholder. A null purchaseId binds NULL, which `purchaseId = ?`
        // never matches, so an unsaved entity deletes nothing.
        ResultRows.bindKey(statement, 1, entity.getPurchaseId());
    }
}
