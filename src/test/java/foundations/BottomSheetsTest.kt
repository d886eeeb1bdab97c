/*
 * Exercises the bottom-sheet components under Robolectric: the share view, the profile selector
 * dialog, the generic selector dialog and the DelegateAdapter behind their lists. Each test builds
 * its view or dialog on one started activity. It then forces the RecyclerView through a fixed-size
 * measure and layout so that view holders exist, clicks rows or buttons, and checks what the
 * callbacks collected. The last two tests use the adapter directly, to check how it picks a
 * delegate for each row and how a delegate's full-span flag reaches a GridLayoutManager.
 */
package foundations

import adapterdelegate.DelegateAdapter
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cosplay.ai.uimodule.bottomsheet.BottomSheetSelectorData
import cosplay.ai.uimodule.bottomsheet.BottomSheetSelectorDialog
import cosplay.ai.uimodule.bottomsheetprofile.BottomSheetProfileDelegate
import cosplay.ai.uimodule.bottomsheetprofile.BottomSheetProfileSelectorAdapter
import cosplay.ai.uimodule.bottomsheetprofile.BottomSheetProfileSelectorData
import cosplay.ai.uimodule.bottomsheetprofile.BottomSheetProfileSelectorDialog
import cosplay.ai.uimodule.bottomsheetshare.BottomSheetShareItemDelegate
import cosplay.ai.uimodule.bottomsheetshare.BottomSheetShareView
import cosplay.ai.uimodule.bottomsheetshare.data.BottomSheetShareItemData
import cosplay.ai.uimodule.bottomsheetshare.data.BottomSheetShareType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BottomSheetsTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own fully started
     * activity and no view state carries over between tests.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * A RecyclerView binds no view holders until it is measured and laid out, and a list that is
     * not in a visible window never gets that pass, so this forces one at an exact 1080 px width
     * and a height of at most 1920 px.
     */
    private fun RecyclerView.layOut() {
        measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)
        )
        // The list is laid out at its measured height, so every row that fits within 1920 px is
        // bound and can be reached through row().
        layout(0, 0, 1080, measuredHeight)
    }

    /**
     * This throws if no holder is bound at that position, for example when layOut was not called
     * first or the row lies beyond the laid-out height.
     */
    private fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun shareSheetListsWhatsAppThenDownloadAndReportsTheTappedType() {
        val view = BottomSheetShareView(activity)
        val chosen = mutableListOf<BottomSheetShareType>()
        view.setListener { chosen.add(it) }
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        list.layOut()

        assertEquals(2, list.adapter!!.itemCount)
        // Row 1 is clicked before row 0, so the recorded order shows that each row reports its own
        // type.
        list.row(1).performClick()
        list.row(0).performClick()

        // Row 1 reported General and row 0 reported BottomSheetShareType.WhatsApp, so the WhatsApp
        // entry is listed first and the download entry second.
        assertTrue(chosen[0] is BottomSheetShareType.General)
        assertTrue(chosen[1] is BottomSheetShareType.WhatsApp)
    }

    @Test
    fun profileSheetReturnsTheLastTappedProfileOrElseTheFirst() {
        val profiles = listOf(
            BottomSheetProfileSelectorData("1", "Anna", null, null),
            BottomSheetProfileSelectorData("2", "Ben", null, "Needs more photos")
        )
        val results = mutableListOf<BottomSheetProfileSelectorData?>()
        val dialog = BottomSheetProfileSelectorDialog(activity)
        // The setup lambda receives the dialog content and gives it the result callback and the
        // two profiles.
        dialog.show { it.setItems({ chosen -> results.add(chosen) }, profiles) }
        // Runs pending main-looper work so that the dialog is really showing before its views are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the root of the shown dialog's window so that later lookups reach the continue
        // button and the explanation text as well as the list.
        val root = ShadowDialog.getLatestDialog().findViewById<View>(R.id.listView).rootView
        val list = root.findViewById<RecyclerView>(R.id.listView)
        list.layOut()

        // Pressing continue before any tap returns the first profile. After row 1 is tapped,
        // continue returns that profile, which gives the two results checked below.
        root.findViewById<View>(R.id.continueBtn).performClick()
        list.row(1).performClick()
        root.findViewById<View>(R.id.continueBtn).performClick()

        assertEquals(listOf(profiles[0], profiles[1]), results)
        // The selection is stored on the data objects themselves: tapping a row marks it and
        // leaves the other profile unmarked.
        assertTrue(profiles[1].isSelected)
        assertFalse(profiles[0].isSelected)
        // The tapped profile's non-null fourth argument is shown, visible, as the explanation
        // text.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.explanationText).visibility)
        assertEquals("Needs more photos", root.findViewById<TextView>(R.id.explanationText).text.toString())
    }

    @Test
    fun selectorSheetReportsTheTappedRowAndCloses() {
        val dialog = BottomSheetSelectorDialog(activity)
        val chosen = mutableListOf<Any>()
        dialog.resultListener = { chosen.add(it) }
        val rows = listOf(BottomSheetSelectorData(R.drawable.ic_save_new, R.string.download_all_images, null))
        dialog.selectorItems = rows
        // The inner dialog is shown directly, and the selector rows are set before it is shown.
        dialog.dialog.show()
        val list = dialog.dialog.findViewById<RecyclerView>(R.id.listView)!!
        list.layOut()
        list.row(0).performClick()

        // chosen holds just the one tapped row, which makes it equal to the one-element rows list.
        assertEquals(rows, chosen)
        // Tapping a row also dismisses the dialog.
        assertFalse(dialog.dialog.isShowing)
    }

    @Test(expected = IllegalStateException::class)
    fun rowWithoutADelegateIsRefused() {
        // An adapter built this way has no delegate for BottomSheetSelectorData rows, so asking
        // for such a row's view type throws IllegalStateException.
        val adapter: DelegateAdapter = BottomSheetProfileSelectorAdapter(null)
        adapter.submitList(listOf(BottomSheetSelectorData(null, null, null)))
        adapter.getItemViewType(0)
    }

    @Test
    fun fullSpanRowsTakeEveryGridColumn() {
        // One share delegate with its default span and one profile delegate marked as full span.
        val adapter = DelegateAdapter(
            null,
            listOf(BottomSheetShareItemDelegate(), BottomSheetProfileDelegate().apply { isFullSpan = true })
        )
        adapter.submitList(
            listOf(
                BottomSheetShareItemData("general", BottomSheetShareType.General(R.string.download_all_images, R.drawable.ic_save_new)),
                BottomSheetProfileSelectorData("1", "Anna", null, null)
            )
        )
        val grid = GridLayoutManager(activity, 3)
        // Setting the adapter on a RecyclerView that already has a grid layout manager is what
        // lets the adapter reach the grid's span lookup checked below.
        RecyclerView(activity).apply { layoutManager = grid }.adapter = adapter

        // In the 3-column grid, the share row takes 1 column and the full-span profile row takes
        // all 3.
        assertEquals(1, grid.spanSizeLookup.getSpanSize(0))
        assertEquals(3, grid.spanSizeLookup.getSpanSize(1))
    }
}
