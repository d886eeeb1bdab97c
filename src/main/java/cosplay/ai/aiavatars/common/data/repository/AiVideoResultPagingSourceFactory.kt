/*
 * Gives Paging a fresh source of AI video results each time it asks for one, built by the paged
 * query on the repository database's DAO.
 */
package cosplay.ai.aiavatars.common.data.repository

import androidx.paging.PagingSource
import cosplay.ai.aiavatars.common.data.model.result.AiVideoResultEntity

internal class AiVideoResultPagingSourceFactory(private val repository: CosplayResultRepositoryImpl) :
    () -> PagingSource<Int, AiVideoResultEntity> {

    override fun invoke(): PagingSource<Int, AiVideoResultEntity> {
        return repository.database.aiVideoResultDao().getAllResultsPaged()
    }
}
