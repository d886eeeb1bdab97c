package app.db.migration;

import cosplay.ai.aiavatars.common.data.model.result.AiVideoResultEntity;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

/**
 * DAO for the CosplayAiVideoResults table. The lookup returns null when no row matches.
 */
public interface AiVideoResultDao {
    void insert(@NotNull AiVideoResultEntity entity);

    void update(@NotNull AiVideoResultEntity entity);

    void delete(@NotNull AiVideoResultEntity entity);

    AiVideoResultEntity getByCorrelationId(String correlationId);

    /** The first row with this invoice token, oldest first; as in SQL, a null token matches none. */
    default AiVideoResultEntity getByInvoiceToken(String invoiceToken) {
        for (AiVideoResultEntity entity : getAllResults()) {
            if (invoiceToken != null && invoiceToken.equals(entity.getInvoiceToken())) return entity;
        }
        return null;
    }

    @NotNull
    ArrayList<AiVideoResultEntity> getAllResults();

    @NotNull
    Flow<List<AiVideoResultEntity>> observeAllResults();

    @NotNull
    AiVideoResultDataSourceFactory getAllResultsPaged();
}
