/*
 * Gives Paging a new source of animate-diff results each time it asks for one, read through the
 * DAO on the repository's shared database.
 */
package cosplay.ai.aiavatars.common.data.repository

import androidx.paging.PagingSource
import cosplay.ai.aiavatars.common.data.model.result.AnimateDiffResultEntity

internal class AnimateDiffResultPagingSourceFactory(
    private val repository: CosplayResultRepositoryImpl
) : () -> PagingSource<Int, AnimateDiffResultEntity> {
    override fun invoke(): PagingSource<Int, AnimateDiffResultEntity> {
        return repository.database.animateDiffResultDao().getAllPagingFactory()
    }
}
