/*
 * Pages a Room query for the Paging library: each load runs on Room's query executor, recounts the
 * rows and hands params, query, count and convertRows to RoomPagingQueries. After invalidate(),
 * loads return its invalid page.
 */
package room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Pages a Room query by LIMIT and OFFSET and invalidates itself when one of its tables changes.
 */
abstract class RoomResultPagingSource<T : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    tables: Array<String>
) : PagingSource<Int, T>() {
    /**
     * Kept in a field because the tracker holds the observer only weakly.
     */
    private val observer = RoomInvalidationObserver(tables) { invalidate() }
    private val registered = AtomicBoolean(false)

    protected abstract fun convertRows(cursor: Cursor): List<T>

    @Suppress("UNCHECKED_CAST")
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> =
        withContext(db.queryExecutor.asCoroutineDispatcher()) {
            // compareAndSet registers the observer once, on the first load, even when loads race.
            if (registered.compareAndSet(false, true)) {
                db.invalidationTracker.addWeakObserver(observer)
            }
            if (invalid) {
                RoomPagingQueries.invalidPage as LoadResult<Int, T>
            } else {
                RoomPagingQueries.queryPage(params, sourceQuery, db, count()) { convertRows(it) } as LoadResult<Int, T>
            }
        }

    private fun count(): Int {
        // Counts the query's rows as a subquery with the same bound arguments; a cursor with no
        // row counts as 0.
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ( ${sourceQuery.sql} )", sourceQuery.argCount)
        query.copyArgumentsFrom(sourceQuery)
        val cursor = db.query(query, null)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * With initialLoadSize 60, anchor 100 gives key 70, and anchor 20 gives 0.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
}
