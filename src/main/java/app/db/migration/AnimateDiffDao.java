/*
 * Declares the AnimateDiff result store: blocking insert, update and delete, lookups by
 * correlation id or invoice token, the full list, a Flow of that list, and a paging source
 * factory.
 */
package app.db.migration;

import cosplay.ai.aiavatars.common.data.model.result.AnimateDiffResultEntity;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface AnimateDiffDao {
    void insert(@NotNull AnimateDiffResultEntity result);

    void update(@NotNull AnimateDiffResultEntity result);

    void delete(@NotNull AnimateDiffResultEntity result);

    AnimateDiffResultEntity getByCorrelationId(String correlationId);

    AnimateDiffResultEntity getByInvoiceToken(String invoiceToken);

    @NotNull
    Flow<List<AnimateDiffResultEntity>> observeAllResults();

    /**
     * Declared as ArrayList rather than List, so callers get the concrete, mutable type.
     */
    @NotNull
    ArrayList<AnimateDiffResultEntity> getAllResults();

    @NotNull
    AnimateDiffPagingSourceFactory getAllPagingFactory();
}
