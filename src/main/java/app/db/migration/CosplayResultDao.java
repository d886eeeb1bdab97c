/*
 * Declares the operations on cosplay results: four single-entity writes, two lookups, two flows of
 * the whole list in either order, an ascending list read once, and a descending paging source.
 */
package app.db.migration;

import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

/**
 * DAO for the CosplayResultsAiAvatar table. The lookups return null when no row matches.
 */
public interface CosplayResultDao {
    void upsert(@NotNull CosplayResultEntity result);

    void insert(@NotNull CosplayResultEntity result);

    void update(@NotNull CosplayResultEntity result);

    void delete(@NotNull CosplayResultEntity result);

    CosplayResultEntity findByInvoiceToken(String invoiceToken);

    CosplayResultEntity findByCorrelationId(String correlationId);

    @NotNull
    Flow<List<CosplayResultEntity>> observeAllAsc();

    @NotNull
    Flow<List<CosplayResultEntity>> observeAllDesc();

    /**
     * Returns a plain list read once, where the two observe methods return flows instead.
     */
    @NotNull
    ArrayList<CosplayResultEntity> getAllAsc();

    /**
     * The returned source reads its rows through ResultRows.readCosplay, the same reader the
     * ascending and descending callables use.
     */
    @NotNull
    CosplayResultPagingSource createPagingSourceDesc();
}
