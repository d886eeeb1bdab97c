package app.db.migration;

import cosplay.ai.aiavatars.common.data.model.result.AnimateDiffResultEntity;

import java.util.ArrayList;

import kotlinx.coroutines.flow.j1_2;

import org.jetbrains.annotations.NotNull;

/**
 * DAO for AnimateDiff results. The lookups may return null when no row matches.
 */
public interface AnimateDiffDao {
    void insert(@NotNull AnimateDiffResultEntity result);

    void update(@NotNull AnimateDiffResultEntity result);

    void delete(@NotNull AnimateDiffResultEntity result);

    /**
     * Returns null when no row has this correlation id.
     */
    AnimateDiffResultEntity getByCorrelationId(String correlationId);

    /**
     * Returns null when no row has this invoice token.
     */
    AnimateDiffResultEntity getByInvoiceToken(String invoiceToken);

    @NotNull
    j1_2 observeAllResults();

    @NotNull
    ArrayList getAllResults();

    @NotNull
    AnimateDiffPagingSourceFactory getAllPagingFactory();
}
