/*
 * Checks the permission prompt view. Its visibility and texts follow the GalleryPermissionState it
 * is given, and its action button runs the block passed to setOnActionClicked.
 */
package gallery

import android.view.View
import android.widget.TextView
import com.elvalia.gallerylib.ui.GalleryPermissionState
import com.elvalia.gallerylib.ui.view.permission.PermissionRequiredView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resources.R

@RunWith(RobolectricTestRunner::class)
class PermissionRequiredViewTest {

    /**
     * JUnit creates a new test instance for each test, so every test starts from a new, hidden
     * view.
     */
    private val view = PermissionRequiredView(RuntimeEnvironment.getApplication())
    private fun text(id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun promptFollowsPermissionState() {
        // Before any state is set, the view is hidden.
        assertEquals(View.GONE, view.visibility)

        view.setPermissionState(GalleryPermissionState.DENIED)
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals("Allow access", text(R.id.textViewAction))

        view.setPermissionState(GalleryPermissionState.PERMANENTLY_DENIED)
        // The permanent denial changes both the action and the description, pointing to the app
        // settings.
        assertEquals("Go to settings", text(R.id.textViewAction))
        assertEquals(
            "Photo access is turned off. Turn it on in the app settings.",
            text(R.id.textViewDescription)
        )

        view.setPermissionState(GalleryPermissionState.PARTIAL_GRANTED)
        // Partial access hides the prompt again.
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun actionRunsTheGivenBlock() {
        var clicks = 0
        view.setOnActionClicked { clicks++ }
        view.findViewById<View>(R.id.textViewAction).performClick()
        // One click runs the block exactly once.
        assertEquals(1, clicks)
    }
}
