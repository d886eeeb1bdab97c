/*
 * Writes AI video entities with INSERT OR REPLACE, so a row with the same purchaseId is
 * overwritten. The flattened entity values are bound in the same column order that the query
 * lists.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import cosplay.ai.aiavatars.common.data.model.result.AiVideoResultEntity;
import cosplay.ai.aiavatars.common.data.model.result.Converters;
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase;

public final class AiVideoResultInsertAdapter extends EntityInsertionAdapter<AiVideoResultEntity> {
    private final Converters converters;

    public AiVideoResultInsertAdapter(final AiVideoResultDaoImpl dao, final CosplayResultsDatabase database) {
        super(database);
        // Uses the DAO's converter instance, so JSON columns are written by the same converters
        // that the paging source and callable use to read them.
        this.converters = dao.__converters;
    }

    @Override
    @NonNull
    protected String createQuery() {
        return ResultRows.insertQuery("REPLACE", "CosplayAiVideoResults", ResultRows.AI_VIDEO);
    }

    @Override
    protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final AiVideoResultEntity entity) {
        // Fills placeholders 1 to 24 with the AI video values; nothing follows, because purchaseId
        // is already the first value.
        ResultRows.bind(statement, ResultRows.values(converters, entity));
    }
}
