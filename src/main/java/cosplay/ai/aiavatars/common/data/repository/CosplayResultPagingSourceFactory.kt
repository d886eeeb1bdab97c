/*
 * Gives Paging a fresh source of cosplay results on every call, built by the DAO's
 * createPagingSourceDesc query, whose ordering decides the paged order.
 */
package cosplay.ai.aiavatars.common.data.repository

import androidx.paging.PagingSource
import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity

internal class CosplayResultPagingSourceFactory(private val repository: CosplayResultRepositoryImpl) : () -> PagingSource<Int, CosplayResultEntity> {
    override fun invoke(): PagingSource<Int, CosplayResultEntity> {
        return repository.database.cosplayResultDao().createPagingSourceDesc()
    }
}
