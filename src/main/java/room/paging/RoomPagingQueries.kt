/*
 * Loads one page of a Room query for a Paging source by wrapping the query in LIMIT and OFFSET.
 * The integer key is a row offset, and the load type turns it into the row window to fetch. The
 * caller's conversion function reads the rows before the cursor is closed. count is the total row
 * count and bounds the next key and the items-after figure.
 */
package room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

object RoomPagingQueries {
    @JvmField
    val invalidPage = PagingSource.LoadResult.Invalid<Any, Any>()

    @JvmStatic
    fun queryPage(
        params: PagingSource.LoadParams<Int>,
        sourceQuery: RoomSQLiteQuery,
        db: RoomDatabase,
        count: Int,
        convertRows: (Cursor) -> List<Any>
    ): PagingSource.LoadResult.Page<Int, Any> {
        val offset = params.key ?: 0
        val limit = params.loadSize

        val actualLimit: Int
        val actualOffset: Int

        when (params) {
            is PagingSource.LoadParams.Prepend -> {
                // Prepend loads the rows just before the key, e.g. key 10 and loadSize 30 gives
                // offset 0 and limit 10, while key 50 and loadSize 20 gives offset 30.
                if (offset < limit) {
                    actualOffset = 0
                    actualLimit = offset
                } else {
                    actualOffset = offset - limit
                    actualLimit = limit
                }
            }

            is PagingSource.LoadParams.Append -> {
                actualOffset = offset
                actualLimit = limit
            }

            is PagingSource.LoadParams.Refresh -> {
                // If the refresh key is past the end, the last page is loaded instead, e.g. count
                // 100, key 120 and loadSize 20 give offset 80.
                if (offset < count) {
                    actualOffset = offset
                    actualLimit = limit
                } else {
                    actualLimit = limit
                    actualOffset = maxOf(0, count - limit)
                }
            }
        }

        val sql = "SELECT * FROM ( ${sourceQuery.sql} ) LIMIT $actualLimit OFFSET $actualOffset"
        val query = RoomSQLiteQuery.acquire(sql, sourceQuery.argCount)
        // The wrapped query has the same placeholders as the source, so the source's bound
        // arguments are copied over unchanged.
        query.copyArgumentsFrom(sourceQuery)

        val cursor = db.query(query, null)
        val data = try {
            convertRows.invoke(cursor)
        } finally {
            cursor.close()
            query.release()
        }

        val nextPosToLoad = actualOffset + data.size
        // Paging stops on an empty or short page or once count is reached, e.g. offset 80 with 20
        // rows and count 100 gives 100 and no next key.
        val nextKey = if (data.isEmpty() || data.size < actualLimit || nextPosToLoad >= count) {
            null
        } else {
            nextPosToLoad
        }

        val prevKey =
            if (actualOffset <= 0 || data.isEmpty()) null else actualOffset

        return PagingSource.LoadResult.Page(
            data = data,
            prevKey = prevKey,
            nextKey = nextKey,
            itemsBefore = actualOffset,
            itemsAfter = maxOf(0, count - nextPosToLoad)
        )
    }
}
