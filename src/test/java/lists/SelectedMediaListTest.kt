/*
 * Drives SelectedMediaListView on its own: the two callbacks are registered first, then a
 * SelectedMediaListViewState with a minimum, a maximum and the picks is set, and the title text,
 * the list's adapter count and the apply button's alpha are read back. The list is measured and
 * laid out by hand so its view holders exist before their remove buttons are clicked, and a second
 * state shows how the title and alpha follow the new bounds.
 */
package lists

import android.net.Uri
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListView
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resources.R

@RunWith(RobolectricTestRunner::class)
class SelectedMediaListTest {

    /**
     * Measuring and laying out at 1080 by 200 makes the RecyclerView bind its rows; without this,
     * findViewHolderForAdapterPosition returns null.
     */
    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 200)
    }

    @Test
    fun showsThePicksWithEmptySlotsAndRemovesATappedOne() {
        val view = SelectedMediaListView(RuntimeEnvironment.getApplication())
        FrameLayout(RuntimeEnvironment.getApplication()).addView(view)
        val removed = ArrayList<SelectedMediaItemViewState>()
        var applied = 0
        view.setOnItemRemoveClicked { removed.add(it) }
        view.setOnApplyMultiSelectionListener { applied++ }
        val first = SelectedMediaItemViewState("11", Uri.parse("content://media/external/images/media/11"), 0)
        val second = SelectedMediaItemViewState("12", Uri.parse("content://media/external/images/media/12"), 1)

        // The bounds are 3 to 5 and only 2 items are picked, so the count is below the minimum.
        view.setMediaItems(SelectedMediaListViewState(3, 5, listOf(first, second)))

        assertEquals("Pick 3 to 5 photos (2 picked)", view.findViewById<TextView>(R.id.textViewSelectedMediaListTitle).text.toString())
        val list = view.findViewById<RecyclerView>(R.id.recyclerViewSelectedMediaList)
        // two picks and four empty slots, which have no remove button
        assertEquals(6, list.adapter!!.itemCount)
        list.layOut()
        val apply = view.findViewById<ImageView>(R.id.imageViewApplyMultiSelection)
        // With 2 picks under the minimum of 3, the apply button stays dimmed at 0.6.
        assertEquals(0.6f, apply.alpha)

        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ImageView>(R.id.imageViewRemove).performClick()
        // Position 4 is an empty slot, so this click adds nothing to removed.
        list.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<ImageView>(R.id.imageViewRemove).performClick()
        assertEquals(listOf(second), removed)
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<ImageView>(R.id.imageViewRemove).visibility)

        // With minimum and maximum both 2, the title drops the range, and the 2 picks meet the
        // count.
        view.setMediaItems(SelectedMediaListViewState(2, 2, listOf(first, second)))
        assertEquals("Pick 2 photos (2 picked)", view.findViewById<TextView>(R.id.textViewSelectedMediaListTitle).text.toString())
        assertEquals(1f, apply.alpha)
        // At full alpha the click reaches the apply callback exactly once.
        apply.performClick()
        assertEquals(1, applied)
    }
}
