/*
 * Shows the native app picker dialog in a real activity, taps one of its rows and reads the choice
 * that the dialog posts as a fragment result on the activity's fragment manager. Each row must
 * answer its own GallerySelectionApp, and the "my device" row must also close the dialog. EventBox
 * gets a sender before each test and loses it after.
 */
package gallery

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.nativepicker.NativeAppPickerDialog
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.internal.logger.DefaultEventLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resources.R

@RunWith(RobolectricTestRunner::class)
class NativeAppPickerDialogTest {

    @Before
    fun setUp() {
        // EventBox.sender is static, so it is set again before every test from the test
        // application, with empty lists and a disabled config.
        EventBox.sender = EventSenderImpl(
            RuntimeEnvironment.getApplication(), emptyList(), emptyList(),
            DefaultEventLogger(false), null, null, EventBoxConfig(false)
        )
    }

    @After
    fun tearDown() {
        // Clears the static sender so it does not carry into the next test.
        EventBox.sender = null
    }

    /**
     * The listener is registered before the dialog is shown so that no answer can be missed. The
     * first idle lets show() commit and build the view, and the second lets the click's result
     * reach the listener. The dialog is returned too, so callers can check whether it closed.
     */
    private fun pick(row: Int): Pair<GallerySelectionApp?, NativeAppPickerDialog> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked: GallerySelectionApp? = null
        activity.supportFragmentManager.setFragmentResultListener("PICKER_FRAGMENT_RESULT_OBSERVE_KEY", activity) { _, bundle ->
            @Suppress("DEPRECATION")
            picked = bundle.getParcelable("PICKER_FRAGMENT_RESULT_BUNDLE_KEY")
        }
        val dialog = NativeAppPickerDialog()
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(row).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return picked to dialog
    }

    @Test
    fun myDeviceRowAnswersTheNativeAppAndCloses() {
        val (picked, dialog) = pick(R.id.layoutMyDevice)
        assertEquals(GallerySelectionApp.NativeApp, picked)
        // The dialog dismisses itself after answering, so it is no longer added.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun googlePhotosRowAnswersGooglePhotos() {
        assertEquals(GallerySelectionApp.GooglePhotosApp, pick(R.id.layoutGooglePhotos).first)
    }
}
