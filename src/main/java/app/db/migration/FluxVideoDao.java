/*
 * Declares the Flux video result store. Writes and single-row lookups are Kotlin suspend
 * functions, which Java sees as methods that take a Continuation and return Object, while the full
 * list is also offered as a Flow and through a paging factory.
 */
package app.db.migration;

import cosplay.ai.aiavatars.common.data.model.result.FluxVideoResultEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface FluxVideoDao {

    /**
     * The returned Object is either the finished result or Kotlin's suspension marker.
     */
    Object insert(@NotNull FluxVideoResultEntity entity, @NotNull Continuation<? super Unit> continuation);

    Object update(@NotNull FluxVideoResultEntity entity, @NotNull Continuation<? super Unit> continuation);

    Object delete(@NotNull FluxVideoResultEntity entity, @NotNull Continuation<? super Unit> continuation);

    Object getByCorrelationId(String correlationId, @NotNull Continuation<? super FluxVideoResultEntity> continuation);

    Object getByInvoiceToken(String invoiceToken, @NotNull Continuation<? super FluxVideoResultEntity> continuation);

    @NotNull
    Flow<List<FluxVideoResultEntity>> observeAllResults();

    @NotNull
    FluxVideoDataSourceFactory getAllPagingFactory();

    Object getAllResults(@NotNull Continuation<? super List<FluxVideoResultEntity>> continuation);

}
