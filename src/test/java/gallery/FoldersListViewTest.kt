/*
 * Checks the folder list view end to end: state is pushed in through setFolderItems, the view is
 * given a fixed size so its RecyclerView builds rows, and the rows are then read or tapped. The
 * tests use the `R` from the `resources` package, so the ids must exist there. The tap test shows
 * the folder state reaching the listener. The second test shows that a hidden state still replaces
 * the adapter's items.
 */
package gallery

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.gallerylib.ui.view.folder.FoldersListView
import gallery.folders.FoldersListItemViewState
import gallery.folders.FoldersListViewState
import media.FolderItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.R

@RunWith(RobolectricTestRunner::class)
class FoldersListViewTest {

    /**
     * Measures and lays out at exactly 480 by 800 pixels, because the RecyclerView creates no view
     * holders until it has a size. It then drains the main looper so work posted during layout
     * runs before the test looks up rows.
     */
    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 800)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun shownFoldersAreListedAndATapPicksTheFolderShown() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = FoldersListView(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(480, 800))
        // Collects every item the listener reports, so the test can check that one tap gives
        // exactly one pick.
        val picked = ArrayList<FoldersListItemViewState>()
        view.setOnItemSelectedListener { picked.add(it) }

        // The visible flag is true, and "Camera" and "Screenshots" become folder states with a
        // null second argument. The rows are therefore at adapter positions 0 and 1.
        view.setFolderItems(FoldersListViewState(true, listOf("Camera", "Screenshots").map { FoldersListItemViewState(FolderItem(it, null)) }))
        layout(view)

        val list = view.findViewById<RecyclerView>(R.id.recyclerViewFolders)
        // Position 1 is the second folder, "Screenshots". The `!!` fails the test if layout did
        // not bind that row.
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Screenshots", row.findViewById<TextView>(R.id.textViewFolderItemName).text.toString())
        row.performClick()
        // The listener must receive the state of the row that was tapped, not just any state, so
        // the picked names are exactly ["Screenshots"].
        assertEquals(listOf("Screenshots"), picked.map { it.folderItem.name })
    }

    @Test
    fun hidingReplacesTheListWithTheGivenItems() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = FoldersListView(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(480, 800))
        // A one-item list is shown first so that the next call has something to replace.
        view.setFolderItems(FoldersListViewState(true, listOf(FoldersListItemViewState(FolderItem("Camera", null)))))
        view.setFolderItems(FoldersListViewState(false, emptyList()))
        layout(view)
        // After a hidden state with an empty list, the adapter holds 0 items. Hiding clears the
        // list rather than keeping the earlier folders.
        assertEquals(0, view.findViewById<RecyclerView>(R.id.recyclerViewFolders).adapter!!.itemCount)
    }
}
