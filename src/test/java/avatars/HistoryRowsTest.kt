/*
 * Renders HistoryAdapter in a real RecyclerView under Robolectric and checks what the history rows
 * show and report. Each test builds adapter items and passes them through show(), which attaches,
 * submits and lays out the list, and then reads row views by child index. Animated video items sit
 * in a nested horizontal RecyclerView, so their rows are reached through that inner list's
 * children. The tests cover tap and delete events, error, loading and delete visibility,
 * remaining-time text, and releasing players.
 */
package avatars

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cosplay.ai.aiavatars.common.data.model.common.UploadBaseArg
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.FaceSwapCollection
import cosplay.ai.aiavatars.history.adapter.HistoryAdapter
import cosplay.ai.aiavatars.history.adapter.HistoryAdapterData
import cosplay.ai.aiavatars.history.adapter.HistoryAdapterEvents
import cosplay.ai.aiavatars.history.adapter.HistoryAnimatedDiffData
import cosplay.ai.aiavatars.history.adapter.horizontal.HistoryHorizontalVideoListData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryRowsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own set-up activity.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * The list is placed in the activity before the items are submitted. Idling the main looper
     * runs work posted by the submit and the attach before measuring.
     */
    private fun show(adapter: HistoryAdapter, items: List<cosplay.ai.uimodule.adapter.base.BaseAdapterData>): RecyclerView {
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        adapter.submitList(items)
        shadowOf(Looper.getMainLooper()).idle()
        // An exact width of 1080 and a height of at most 20000 leave room for every row. This
        // makes each child index equal its item position.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST)
        )
        list.layout(0, 0, 1080, list.measuredHeight)
        // The second idle runs work posted during layout, including work in the nested lists,
        // before the caller reads child views.
        shadowOf(Looper.getMainLooper()).idle()
        return list
    }

    /**
     * The id is "c" plus n. The route, collection and products go into the UploadBaseArg; the
     * tests below show that the delete button and the remaining time depend on them.
     */
    private fun animated(n: Int, route: String?, error: String? = null, url: String? = "file:///v.mp4",
                         collection: FaceSwapCollection? = null, products: List<String>? = null) =
        HistoryAnimatedDiffData("c$n", n, url, error, null, UploadBaseArg(route, collection, products))

    @Test
    fun historyListReportsTapsAndDeleteOfAnimatedPacks() {
        // The element type is Any because the callback receives both HistoryAdapterEvents and bare
        // items.
        val events = mutableListOf<Any>()
        val pack = HistoryAdapterData("c1", 1, null, true)
        val video = animated(2, "animateDiff")
        // The pack is at position 0 and the horizontal video list is at position 1.
        val list = show(HistoryAdapter { events.add(it) }, listOf(pack, HistoryHorizontalVideoListData(listOf(video))))

        val packRow = list.getChildAt(0)
        assertEquals("Pack 1", packRow.findViewById<TextView>(R.id.title).text.toString())
        packRow.performClick()
        packRow.findViewById<View>(R.id.optionButton).performClick()

        // The video row is the first child of the inner RecyclerView at position 1.
        val videoRow = (list.getChildAt(1) as RecyclerView).getChildAt(0)
        assertEquals(View.VISIBLE, videoRow.findViewById<View>(R.id.deleteButton).visibility)
        videoRow.findViewById<View>(R.id.deleteButton).performClick()
        videoRow.performClick()

        // A row tap on the pack is wrapped in HistoryItemClicked, while its option button hands
        // over the pack itself. On the video row, delete is wrapped in Delete and a row tap passes
        // the bare item. Events are expected in click order.
        assertEquals(
            listOf(HistoryAdapterEvents.HistoryItemClicked(pack), pack, HistoryAdapterEvents.Delete(video), video),
            events
        )
    }

    @Test
    fun animatedRowShowsErrorOnlyWithAMessageAndDeleteOnlyForAnimateDiff() {
        // The failed item has an error message, no video url and a player assigned by hand.
        val failed = animated(1, "fluxVideo", error = "failed", url = null).apply { player = ExoPlayer.Builder(activity).build() }
        val running = animated(2, "fluxVideo")
        val list = show(HistoryAdapter(null), listOf(HistoryHorizontalVideoListData(listOf(failed, running))))
        val rows = list.getChildAt(0) as RecyclerView

        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById<View>(R.id.clError).visibility)
        // a row with no video still shows its own player, not a recycled row's
        assertSame(failed.player, rows.getChildAt(0).findViewById<PlayerView>(R.id.image).player)
        // With no error message, the running row hides clError and shows clLoading. Its
        // "fluxVideo" route hides the delete button.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById<View>(R.id.clError).visibility)
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById<View>(R.id.clLoading).visibility)
        assertEquals(View.GONE, rows.getChildAt(1).findViewById<View>(R.id.deleteButton).visibility)
    }

    @Test
    fun remainingTimePrefersProcessTimeThenFiveSecondsAProductThenThirtyFive() {
        // Three items: one with a collection value of 90 and one product, one with four products,
        // and one with neither.
        val items = listOf(
            animated(1, "animateDiff", collection = FaceSwapCollection("r", "c", 90), products = listOf("a")),
            animated(2, "animateDiff", products = listOf("a", "b", "c", "d")),
            animated(3, "animateDiff")
        )
        val list = show(HistoryAdapter(null), listOf(HistoryHorizontalVideoListData(items)))
        val rows = list.getChildAt(0) as RecyclerView
        val times = (0 until 3).map { rows.getChildAt(it).findViewById<TextView>(R.id.remainingTime).text.toString() }
        // 90 seconds shows as "1:30". Four products at 5 seconds each make 20 seconds, shown as
        // "0:20". With nothing to go on, the default 35 seconds shows as "0:35".
        assertEquals(listOf("1:30", "0:20", "0:35"), times)
    }

    @Test
    fun releasingPlayersStopsAndDropsThemFromTheAnimatedRows() {
        val video = animated(1, "animateDiff")
        video.player = ExoPlayer.Builder(activity).build()
        val adapter = HistoryAdapter(null)
        show(adapter, listOf(HistoryHorizontalVideoListData(listOf(video))))

        // Release works through the adapter, yet the test checks the item itself, whose player
        // field must be cleared.
        adapter.releaseAllPlayers()

        assertNull(video.player)
    }
}
