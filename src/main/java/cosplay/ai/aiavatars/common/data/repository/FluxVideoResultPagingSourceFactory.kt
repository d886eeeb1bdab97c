package cosplay.ai.aiavatars.common.data.repository

import androidx.paging.PagingSource
import cosplay.ai.aiavatars.common.data.model.result.FluxVideoResultEntity

/**
 * Invoked once per generation; returning a cached source would break refresh after the table
 * changes.
 */
internal class FluxVideoResultPagingSourceFactory(
    private val repository: CosplayResultRepositoryImpl
) : () -> PagingSource<Int, FluxVideoResultEntity> {

    override fun invoke(): PagingSource<Int, FluxVideoResultEntity> {
        return repository.database.fluxVideoResultDao().getAllPagingFactory()
    }
}
