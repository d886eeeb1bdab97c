/*
 * Implements ResultDao by passing each call, unchanged, to one of four DAOs on the injected Room
 * database: Flux video, cosplay, AI video and animate diff. Nothing is cached or mapped here, so
 * results, nulls and exceptions come straight from the DAO. Only the Flux video methods are
 * suspend. The other methods that do not return a Flow run on the caller's thread and block it.
 * The database property is public so the paging source factories can reach the same DAOs.
 */
package cosplay.ai.aiavatars.common.data.repository

import cosplay.ai.aiavatars.common.data.model.result.AiVideoResultEntity
import cosplay.ai.aiavatars.common.data.model.result.AnimateDiffResultEntity
import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity
import cosplay.ai.aiavatars.common.data.model.result.FluxVideoResultEntity
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import app.result.ResultDao

class CosplayResultRepositoryImpl @Inject constructor(
    val database: CosplayResultsDatabase
) : ResultDao {

    override suspend fun insertFluxVideoResult(entity: FluxVideoResultEntity) {
        database.fluxVideoResultDao().insert(entity)
    }

    override suspend fun updateFluxVideoResult(entity: FluxVideoResultEntity) {
        database.fluxVideoResultDao().update(entity)
    }

    override suspend fun deleteFluxVideoResult(entity: FluxVideoResultEntity) {
        database.fluxVideoResultDao().delete(entity)
    }

    /**
     * The token is handed on as is, even when null. A null result means the DAO matched no row.
     */
    override suspend fun findFluxVideoResult(invoiceToken: String?): FluxVideoResultEntity? {
        return database.fluxVideoResultDao().getByInvoiceToken(invoiceToken)
    }

    /**
     * Same table, looked up by correlation id instead of invoice token. One row can be found by
     * either key.
     */
    override suspend fun getFluxVideoResult(correlationId: String?): FluxVideoResultEntity? {
        return database.fluxVideoResultDao().getByCorrelationId(correlationId)
    }

    override suspend fun getAllFluxVideoResults(): List<FluxVideoResultEntity> {
        return database.fluxVideoResultDao().getAllResults()
    }

    /**
     * The Flow comes from the DAO and emits the whole list again each time its query is observed
     * to change. Collecting it does not block.
     */
    override fun observeFluxVideoResults(): Flow<List<FluxVideoResultEntity>> {
        return database.fluxVideoResultDao().observeAllResults()
    }

    /**
     * This is a blocking call, unlike the suspend Flux video insert. Call it from a background
     * thread.
     */
    override fun insertCosplayResult(overlay: CosplayResultEntity) {
        database.cosplayResultDao().insert(overlay)
    }

    override fun getCosplayResult(invoiceToken: String?): CosplayResultEntity? {
        return database.cosplayResultDao().findByInvoiceToken(invoiceToken)
    }

    override fun deleteCosplayResult(overlay: CosplayResultEntity) {
        database.cosplayResultDao().delete(overlay)
    }

    /**
     * Cosplay results use the DAO's getAllAsc query, while the paging factory uses
     * createPagingSourceDesc. Changing either query changes only that path's ordering.
     */
    override fun getAllCosplayResults(): List<CosplayResultEntity> {
        return database.cosplayResultDao().getAllAsc()
    }

    override fun updateCosplayResult(overlay: CosplayResultEntity) {
        database.cosplayResultDao().update(overlay)
    }

    override fun findCosplayResult(correlationId: String?): CosplayResultEntity? {
        return database.cosplayResultDao().findByCorrelationId(correlationId)
    }

    /**
     * watchCosplayResults and observeCosplayResults differ only in the DAO query used,
     * observeAllDesc versus observeAllAsc. Callers pick the ordering by picking the method.
     */
    override fun watchCosplayResults(): Flow<List<CosplayResultEntity>> {
        return database.cosplayResultDao().observeAllDesc()
    }

    override fun observeCosplayResults(): Flow<List<CosplayResultEntity>> {
        return database.cosplayResultDao().observeAllAsc()
    }

    override fun insertAiVideoResult(overlay: AiVideoResultEntity) {
        database.aiVideoResultDao().insert(overlay)
    }

    /**
     * There is no correlation id lookup for AI video results here. Only the invoice token reaches
     * this table.
     */
    override fun getAiVideoResult(invoiceToken: String?): AiVideoResultEntity? {
        return database.aiVideoResultDao().getByInvoiceToken(invoiceToken)
    }

    override fun deleteAiVideoResult(overlay: AiVideoResultEntity) {
        database.aiVideoResultDao().delete(overlay)
    }

    override fun getAllAiVideoResults(): List<AiVideoResultEntity> {
        return database.aiVideoResultDao().getAllResults()
    }

    override fun updateAiVideoResult(overlay: AiVideoResultEntity) {
        database.aiVideoResultDao().update(overlay)
    }

    override fun observeAiVideoResults(): Flow<List<AiVideoResultEntity>> {
        return database.aiVideoResultDao().observeAllResults()
    }

    override fun insertAnimateDiffResult(overlay: AnimateDiffResultEntity) {
        database.animateDiffResultDao().insert(overlay)
    }

    override fun getAnimateDiffResult(invoiceToken: String?): AnimateDiffResultEntity? {
        return database.animateDiffResultDao().getByInvoiceToken(invoiceToken)
    }

    override fun deleteAnimateDiffResult(overlay: AnimateDiffResultEntity) {
        database.animateDiffResultDao().delete(overlay)
    }

    /**
     * Animate-diff results, like Flux video and cosplay results, can be found by correlation id as
     * well as by invoice token.
     */
    override fun findAnimateDiffResult(correlationId: String?): AnimateDiffResultEntity? {
        return database.animateDiffResultDao().getByCorrelationId(correlationId)
    }

    override fun getAllAnimateDiffResults(): List<AnimateDiffResultEntity> {
        return database.animateDiffResultDao().getAllResults()
    }

    override fun updateAnimateDiffResult(overlay: AnimateDiffResultEntity) {
        database.animateDiffResultDao().update(overlay)
    }

    override fun observeAnimateDiffResults(): Flow<List<AnimateDiffResultEntity>> {
        return database.animateDiffResultDao().observeAllResults()
    }

}
