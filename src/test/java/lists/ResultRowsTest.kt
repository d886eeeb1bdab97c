/*
 * Binds result-list row delegates into view holders created by one DelegateAdapter, then clicks
 * their views to see which events reach the adapter's callback. The callback records every event
 * in order in events, so each test asserts on exact items, their order and their identity.
 */
package lists

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import adapterdelegate.DelegateAdapter
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.adapter.rows.DownloadAllAdapterDelegate
import app.adapter.rows.PromotedAdapterDelegate
import cosplay.ai.aiavatars.result.resultlist.adapter.ItemData
import cosplay.ai.aiavatars.result.resultlist.adapter.ResultClickEvent
import cosplay.ai.aiavatars.result.resultlist.adapter.ResultDownloadAllData
import cosplay.ai.aiavatars.result.resultlist.adapter.ResultItemAdapterDelegate
import cosplay.ai.aiavatars.result.resultlist.adapter.ResultPromotedData
import cosplay.ai.home.adapter.section.Home4GridData
import cosplay.ai.home.adapter.section.HomeSectionData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResultRowsTest {

    private val events = ArrayList<Any>()
    /**
     * The tests create holders with view types 0, 1 and 2 for these delegates, in list order.
     */
    private val adapter = DelegateAdapter(
        { events.add(it) },
        listOf(ResultItemAdapterDelegate(), DownloadAllAdapterDelegate(), PromotedAdapterDelegate())
    )
    private val parent = FrameLayout(RuntimeEnvironment.getApplication())

    @Test
    fun resultTileOpensItsDetailAndItsButtonSharesIt() {
        val item = ItemData("https://127.0.0.1/1.jpg", "tag", 3)
        val holder = adapter.onCreateViewHolder(parent, 0)
        ResultItemAdapterDelegate().bindViewHolder(holder, item, 0)

        // A tile click sends OpenDetail carrying the same item instance.
        holder.itemView.performClick()
        assertSame(item, (events.single() as ResultClickEvent.OpenDetail).data)
        // the tile is blank until the list binds it again
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.shareButton).visibility)

        // Clicking the share button, even while it is hidden, sends Share with the same item.
        holder.itemView.findViewById<View>(R.id.shareButton).performClick()
        assertSame(item, (events.last() as ResultClickEvent.Share).data)
    }

    @Test
    fun downloadAllAndPromotedRowsHandTheirDataOn() {
        val all = ResultDownloadAllData("all")
        val allHolder = adapter.onCreateViewHolder(parent, 1)
        DownloadAllAdapterDelegate().bindViewHolder(allHolder, all, 0)
        // The download-all row sends its data object itself rather than a wrapper event.
        allHolder.itemView.findViewById<View>(R.id.tvSection).performClick()
        assertSame(all, events.single())

        val promoted = ResultPromotedData(
            HomeSectionData("s1", "Anime"),
            listOf(Home4GridData("https://127.0.0.1/a.jpg"), Home4GridData("https://127.0.0.1/b.jpg"))
        )
        val promotedHolder = adapter.onCreateViewHolder(parent, 2)
        PromotedAdapterDelegate().bindViewHolder(promotedHolder, promoted, 0)
        // The title inserts the section name, so "Anime" yields "Create more Anime avatars".
        assertEquals(
            "Create more Anime avatars",
            promotedHolder.itemView.findViewById<TextView>(R.id.tvSection).text.toString()
        )
        // Both the button and the whole row send the promoted data, so it appears twice after the
        // download-all data.
        promotedHolder.itemView.findViewById<View>(R.id.tvButton).performClick()
        promotedHolder.itemView.performClick()
        assertEquals(listOf<Any>(all, promoted, promoted), events)
    }
}
