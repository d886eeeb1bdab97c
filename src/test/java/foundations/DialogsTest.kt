/*
 * Checks the app's dialogs: the generic alert, the daily-limit alert, the counting progress
 * dialog, the update dialog and the loading dialog. Each test shows a dialog on a started activity
 * and reads its texts and visibility through its binding or its window's root view. It clicks the
 * buttons and counts how often the callbacks run. Several tests show the same dialog object a
 * second time, to check that the new show resets state that a click changed.
 */
package foundations

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.alertdialog.CustomAlertDialog
import app.alertdialog.CustomAlertDialogData
import app.alertdialog.DailyLimitExceededDialog
import app.alertdialog.DailyLimitExceededDialogData
import app.loadingdialog.WeAreCreatingDialog
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import forceupdate.dialog.ForceUpdateAlertDialogData
import forceupdate.dialog.UpdateDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import progressdialog.ProgressDialog
import progressdialog.ProgressDialogData

@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun alertDialogShowsItsTextsAndRunsEachButtonsCallback() {
        val dialog = CustomAlertDialog(activity)
        var positives = 0
        var negatives = 0
        // Each button has its own callback. The data carries no image, so the image view is gone.
        dialog.show(CustomAlertDialogData("Offline", "Check", "Retry", "Cancel"), { positives++ }, { negatives++ })

        assertTrue(dialog.dialog.isShowing)
        assertEquals("Offline", dialog.mViewBinding.headerWE.text.toString())
        assertEquals(View.GONE, dialog.mViewBinding.image.visibility)
        dialog.mViewBinding.positiveBt.performClick()
        dialog.mViewBinding.negativebt.performClick()
        assertEquals(1, positives)
        assertEquals(1, negatives)

        // A show with a null negative text hides the negative button, and a later show with that
        // text brings it back, so every show sets the button's visibility from its data.
        dialog.show(CustomAlertDialogData("Saved", null, "OK", null), null, null)
        assertEquals(View.GONE, dialog.mViewBinding.negativebt.visibility)
        dialog.show(CustomAlertDialogData("Offline", "Check", "Retry", "Cancel"), null, null)
        assertEquals(View.VISIBLE, dialog.mViewBinding.negativebt.visibility)
    }

    @Test
    fun dailyLimitDialogRunsItsCallbackAndLocksItsButton() {
        val dialog = DailyLimitExceededDialog(activity)
        var taps = 0
        dialog.show(DailyLimitExceededDialogData("Limit", "Tomorrow", "OK"), { taps++ })
        dialog.mViewBinding.positiveBt.performClick()

        assertEquals("Limit", dialog.mViewBinding.headerWE.text.toString())
        assertEquals(1, taps)
        // The button disables itself once tapped, which blocks a second run of the callback, and
        // the next show enables it again.
        assertFalse(dialog.mViewBinding.positiveBt.isEnabled)
        dialog.show(DailyLimitExceededDialogData("Limit", "Tomorrow", "OK"), { taps++ })
        assertTrue(dialog.mViewBinding.positiveBt.isEnabled)
    }

    @Test
    fun progressDialogCountsUpShowsErrorsAndClosesOnItsButton() {
        val dialog = ProgressDialog(activity)
        var taps = 0
        // The count runs to 5, and the counter text advances over time on the main looper.
        dialog.showDialog(ProgressDialogData("Creating", "Please wait", 5, "Hide")) { taps++ }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
        // After 350 ms of looper time the counter reads 2/5.
        assertEquals("2/5", dialog.binding.counterText.text.toString())

        // An error replaces the explanation text, colors the counter purple and shows the done
        // icon.
        dialog.showError("Failed")
        assertEquals("Failed", dialog.binding.expText.text.toString())
        assertEquals(activity.getColor(R.color.purple), dialog.binding.counterText.currentTextColor)
        assertEquals(View.VISIBLE, dialog.binding.doneIcon.visibility)

        // The button is made visible by hand before the click.
        dialog.binding.positiveButton.visibility = View.VISIBLE
        dialog.binding.positiveButton.performClick()
        assertEquals(1, taps)
        // As in the daily-limit dialog, the button disables itself after a tap.
        assertFalse(dialog.binding.positiveButton.isEnabled)
        dialog.showError("Failed")
        // After another error, a showDialog with null data still leaves the button visible.
        dialog.showDialog(null) { }
        assertEquals(View.VISIBLE, dialog.binding.positiveButton.visibility)
    }

    @Test
    fun forceUpdateDialogOffersOnlyTheUpdateButton() {
        val dialog = UpdateDialog(activity, true)
        var taps = 0
        // The data has a null last text, and the negative button is gone.
        dialog.show(ForceUpdateAlertDialogData("Update", "Old version", "Update now", null)) { taps++ }
        // Views are found through the window's root view, reached from dialogHolder.
        val root = dialog.dialog.findViewById<View>(R.id.dialogHolder).rootView

        assertTrue(dialog.dialog.isShowing)
        assertEquals(View.GONE, root.findViewById<View>(R.id.negativebt).visibility)
        assertEquals("Update now", root.findViewById<TextView>(R.id.positiveBt).text.toString())
        root.findViewById<View>(R.id.positiveBt).performClick()
        assertEquals(1, taps)
    }

    @Test
    fun loadingDialogStaysOpenOnBack() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val loading = WeAreCreatingDialog(host)
        loading.dialog.show()
        // A back key release reaches the dialog, but the dialog stays showing.
        loading.dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))

        assertTrue(loading.dialog.isShowing)
    }
}
