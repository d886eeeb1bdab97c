/*
 * Checks RoomPagingQueries.queryPage, which loads one page of a bound Room query for PagingSource
 * load params and sets prevKey, nextKey and itemsAfter from the total count it is given. The rows
 * are 25 records, u00 to u24, in an in-memory RecordDatabase, and the converter reads column 0,
 * the url, of each cursor row.
 */
package data

import androidx.paging.PagingSource
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import com.elvalia.filebox.recorder.client.RecordDatabase
import com.elvalia.filebox.recorder.client.RecordEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import room.paging.RoomPagingQueries

@RunWith(RobolectricTestRunner::class)
class ResultPagingTest {
    @Test
    fun pagesRowsWithLimitAndOffset() {
        // allowMainThreadQueries lets the test call the DAO and queryPage directly on the test
        // thread.
        val database = Room.inMemoryDatabaseBuilder(
            RuntimeEnvironment.getApplication(),
            RecordDatabase::class.java
        ).allowMainThreadQueries().build()
        val dao = database.getRecordDao()
        for (i in 0 until 25) {
            // %02d pads the index, so ORDER BY url sorts in numeric order.
            dao.insert(RecordEntity("u%02d".format(i), "f", "e", ".mp4", "/p", 0L, 0L, "", 1L)).blockingAwait()
        }
        // The query has one argument slot, bound to 1, which every row's file_total_length
        // matches; 25 is passed as the item count.
        fun page(params: PagingSource.LoadParams<Int>) = RoomPagingQueries.queryPage(
            params,
            RoomSQLiteQuery.acquire("SELECT * FROM record_entity WHERE file_total_length = ? ORDER BY url", 1)
                .apply { bindLong(1, 1L) },
            database,
            25
        ) { cursor -> generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList() }

        // A Refresh with no key starts at 0: rows u00 to u09, no prevKey, nextKey 10 and 15 rows
        // after.
        val first = page(PagingSource.LoadParams.Refresh(null, 10, false))
        assertEquals(listOf("u00", "u09"), listOf(first.data.first(), first.data.last()))
        assertNull(first.prevKey)
        assertEquals(10, first.nextKey)
        assertEquals(15, first.itemsAfter)

        // Append from 20 returns the last 5 rows, and nextKey is null because 20 + 5 reaches 25.
        val last = page(PagingSource.LoadParams.Append(20, 10, false))
        assertEquals(5, last.data.size)
        assertNull(last.nextKey)

        // Prepend with key 5 and size 10 cannot start below 0, so it returns only the 5 rows
        // before key 5, u00 to u04, and prevKey is null.
        val before = page(PagingSource.LoadParams.Prepend(5, 10, false))
        assertEquals(listOf("u00", "u01", "u02", "u03", "u04"), before.data)
        assertNull(before.prevKey)

        // A refresh key past the end shows the last page.
        val pastEnd = page(PagingSource.LoadParams.Refresh(30, 10, false))
        // With 25 rows and a size of 10, the last page starts at offset 15, so its first row is
        // u15.
        assertEquals("u15", pastEnd.data.first())
        database.close()
    }
}
