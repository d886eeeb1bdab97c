/*
 * Round-trips a selected media list state through a Parcel and checks that nothing is lost,
 * including a placeholder entry.
 */
package gallery

import android.net.Uri
import android.os.Parcel
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelectedMediaStateTest {

    @Test
    fun selectionSurvivesParcel() {
        // The second entry uses Uri.EMPTY and -99. The test expects this entry to count as a
        // placeholder after restoring.
        val state = SelectedMediaListViewState(
            minCount = 2,
            maxCount = 10,
            uris = listOf(
                SelectedMediaItemViewState("a", Uri.parse("content://media/1"), 0),
                SelectedMediaItemViewState("b", Uri.EMPTY, -99)
            )
        )
        val parcel = Parcel.obtain()
        state.writeToParcel(parcel, 0)
        // Rewinds the parcel so reading starts from the first written byte. Without this, reading
        // starts at the end of the written data.
        parcel.setDataPosition(0)

        val restored = SelectedMediaListViewState.CREATOR.createFromParcel(parcel)

        // Equality depends on the state's equals comparing min, max and every entry.
        assertEquals(state, restored)
        assertEquals(listOf(false, true), restored.uris.map { it.isPlaceholder() })
        // Frees the parcel once the asserts pass.
        parcel.recycle()
    }
}
