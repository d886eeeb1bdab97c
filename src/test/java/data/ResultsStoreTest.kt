/*
 * Round-trips every result kind through CosplayResultRepositoryImpl over an in-memory Room
 * CosplayResultsDatabase. Avatar, AI video, flux video and animate-diff entities are inserted,
 * read back by token or correlation id, updated, observed through a Flow, paged through their DAO
 * paging sources, and deleted. Each test instance opens its own database, and @After closes it, so
 * no rows carry over between tests.
 */
package data

import androidx.paging.PagingSource
import androidx.room.Room
import cosplay.ai.aiavatars.common.data.model.common.UploadAiVideoArgument
import cosplay.ai.aiavatars.common.data.model.common.UploadAnimatedDiffArgument
import cosplay.ai.aiavatars.common.data.model.common.UploadArgument
import cosplay.ai.aiavatars.common.data.model.common.UploadFluxVideoArgument
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.PeopleData
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrl
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlResponse
import cosplay.ai.aiavatars.common.data.model.result.AiVideoResultEntity
import cosplay.ai.aiavatars.common.data.model.result.AnimateDiffResultEntity
import cosplay.ai.aiavatars.common.data.model.result.ContentItem
import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity
import cosplay.ai.aiavatars.common.data.model.result.FluxVideoResultEntity
import cosplay.ai.aiavatars.common.data.model.result.ResultData
import cosplay.ai.aiavatars.common.data.repository.CosplayResultRepositoryImpl
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase
import cosplay.ai.common.data.SelectedPicture
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResultsStoreTest {
    /**
     * allowMainThreadQueries is needed because the repository calls here are blocking and run on
     * the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(
        RuntimeEnvironment.getApplication(),
        CosplayResultsDatabase::class.java
    ).allowMainThreadQueries().build()
    private val repository = CosplayResultRepositoryImpl(database)
    /**
     * The same picture is reused inside nested argument lists, so the equality checks also cover
     * those nested values after storage.
     */
    private val picture = SelectedPicture("/p/1.jpg", 0, 7, "/p/1.jpg")
    /**
     * The stored upload-url response holds a nested list of UploadUrl, which must survive storage
     * too.
     */
    private val uploadUrls = UploadUrlResponse("c1", "https://done", "m1", listOf(UploadUrl("https://up", "a.jpg")), null)

    @After
    fun close() = database.close()

    /**
     * This loads one refresh page (null key, load size 10) and casts it to Page. An Error or
     * Invalid result would throw ClassCastException and fail the test.
     */
    private fun <T : Any> firstPage(source: PagingSource<Int, T>) = runBlocking {
        (source.load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page).data
    }

    @Test
    fun storesReadsUpdatesAndDeletesAvatarResults() {
        // The argument fills many nested fields, so the equality check at 251 covers each of them
        // after storage.
        val argument = UploadArgument("pro", "tok", "aiAvatar", null, listOf(picture), "female", null, null, null, "m1", "2", listOf(listOf(picture)), listOf(PeopleData("0", "Ann", "female", 1)))
        // purchaseId is left null for the database to fill.
        val result = CosplayResultEntity(null, "tok", "c1", 5L, false, "pro", argument, ResultData(listOf(ContentItem("https://img", "#tag")), null), uploadUrls)
        repository.insertCosplayResult(result)

        val stored = repository.getCosplayResult("tok")!!
        // Copying in the stored purchaseId makes the id the only field allowed to differ between
        // the inserted and stored entities.
        assertEquals(result.copy(purchaseId = stored.purchaseId), stored)

        repository.updateCosplayResult(stored.copy(isUploaded = true))
        // findCosplayResult looks up by the correlation id "c1", while getCosplayResult uses the
        // token "tok".
        assertTrue(repository.findCosplayResult("c1")!!.isUploaded)
        assertEquals(1, runBlocking { repository.observeCosplayResults().first() }.size)
        // The descending paging source returns the single row with the update applied.
        assertEquals(listOf(stored.copy(isUploaded = true)), firstPage(database.cosplayResultDao().createPagingSourceDesc()))

        repository.deleteCosplayResult(stored)
        assertTrue(repository.getAllCosplayResults().isEmpty())
        // After deletion, both the full list and the token lookup come back empty.
        assertNull(repository.getCosplayResult("tok"))
    }

    @Test
    fun storesVideoResultsAndPagesAnimateDiffNewestFirst() = runBlocking {
        val video = AiVideoResultEntity(null, "t", "v1", 1L, false, "video", UploadAiVideoArgument(null, null, "wellaRiaVideo", null, null, null, null, null, null, null, null, null), null, null)
        repository.insertAiVideoResult(video)
        val storedVideo = repository.getAiVideoResult("t")!!
        assertEquals(1, repository.observeAiVideoResults().first().size)
        repository.updateAiVideoResult(storedVideo.copy(isUploaded = true))
        // single() also asserts that the paged table holds exactly one row.
        assertTrue(firstPage(database.aiVideoResultDao().getAllResultsPaged()).single().isUploaded)
        repository.deleteAiVideoResult(storedVideo)
        assertTrue(repository.getAllAiVideoResults().isEmpty())

        // The flux entity stores exception fields; it starts with exceptionType "timeout".
        val flux = FluxVideoResultEntity(null, "ft", "f1", 2L, false, "flux", UploadFluxVideoArgument(null, null, "fluxVideo", null, null, null, null, null, null, null, null, null), null, null, "timeout", null)
        repository.insertFluxVideoResult(flux)
        val found = repository.findFluxVideoResult("ft")!!
        assertEquals("timeout", found.exceptionType)
        repository.updateFluxVideoResult(found.copy(exceptionState = "shown"))
        // The updated exceptionState is read back through the flux DAO's paging source, not the
        // repository.
        assertEquals("shown", firstPage(database.fluxVideoResultDao().getAllPagingFactory()).single().exceptionState)
        repository.deleteFluxVideoResult(found)
        assertTrue(repository.getAllFluxVideoResults().isEmpty())

        // Three animate-diff rows are inserted in the order d1, d2, d3, each with one product "p"
        // plus its index.
        for (i in 1..3) {
            repository.insertAnimateDiffResult(
                AnimateDiffResultEntity(null, "a$i", "d$i", i.toLong(), false, "animateDiff", UploadAnimatedDiffArgument(null, null, listOf(picture), null, null, listOf("p$i"), null), null, null)
            )
        }
        // A refresh with load size 2 should return the two newest rows.
        val page = database.animateDiffResultDao().getAllPagingFactory()
            .load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("d3", "d2"), page.data.map { it.correlation_id })
        // The next key, 2, equals the number of rows already returned.
        assertEquals(2, page.nextKey)
        val oldest = repository.findAnimateDiffResult("d1")!!
        assertEquals(listOf("p1"), oldest.uploadArgument.animateDiffProducts)
        repository.updateAnimateDiffResult(oldest.copy(isUploaded = true))
        repository.deleteAnimateDiffResult(repository.findAnimateDiffResult("d2")!!)
        // The full list comes back oldest first, unlike the paged source. d1 keeps its update and
        // d2 is gone.
        assertEquals(listOf("d1" to true, "d3" to false), repository.getAllAnimateDiffResults().map { it.correlation_id to it.isUploaded })
    }
}
