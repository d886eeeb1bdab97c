/*
 * Checks the rate dialog that RateDialogHelper shows, through the views and event names it
 * produces. A proxy EventSender records each sendEvent name in events, and show() opens the dialog
 * on a running activity and returns it together with a flag that the five-star callback sets. The
 * tests cover the first-check result flipping once the dialog has shown, star selection by
 * position, submitting at five, two or no stars, and an activity that was stopped before the
 * dialog could show.
 */
package paywall

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import com.elvalia.dialogslib.rate.RateDialogHelper
import com.elvalia.dialogslib.rate.noreward.RateDialogFragment
import java.lang.reflect.Proxy
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.EventSender
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RateDialogTest {
    /**
     * Event names in the order sent; tests compare either the whole list or its last entry.
     */
    private val events = mutableListOf<String>()
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // Records the names of the events the dialog sends through the event box.
        EventBox.sender = Proxy.newProxyInstance(
            EventSender::class.java.classLoader, arrayOf(EventSender::class.java)
        ) { _, method, args ->
            if (method.name == "sendEvent") events += (args[0] as EventRequest).eventName
            // Every EventSender method, including sendEvent, returns null from this proxy.
            null
        } as EventSender
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        activity = controller.setup().get()
    }

    @After
    fun tearDown() {
        EventBox.sender = null
    }

    /**
     * Runs queued main-looper work, so helper posts and dialog dismissals take effect before
     * assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Shows the dialog through the helper as the video share screen does; returns it and a five-star flag. */
    private fun show(): Pair<RateDialogFragment, BooleanArray> {
        // A one-slot array, so the callback lambda can change a value the test still holds.
        val fiveStars = booleanArrayOf(false)
        RateDialogHelper.b(activity.applicationContext, activity.supportFragmentManager) { fiveStars[0] = true }
        idle()
        // Fails with a cast exception if no dialog was shown under the "RateDialogFragment" tag.
        return activity.supportFragmentManager.findFragmentByTag("RateDialogFragment") as RateDialogFragment to fiveStars
    }

    /**
     * Clicks inside the dialog's window, not the activity's, then lets the click's effects run.
     */
    private fun RateDialogFragment.click(id: Int) {
        requireDialog().findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun rateDialogAsksOnceAndFiveStarsRunTheCallback() {
        // The first check is expected true before the dialog shows and false right after, and
        // showing sends exactly one "rate_dialog_view".
        assertTrue(RateDialogHelper.a(activity))
        val (dialog, fiveStars) = show()
        assertFalse(RateDialogHelper.a(activity))
        assertEquals(listOf("rate_dialog_view"), events)

        // By the order listed below, paywallView is the fifth star.
        dialog.click(R.id.paywallView)
        // Every star up to the fifth is selected.
        val stars = listOf(R.id.laterView, R.id.noThanksView, R.id.starView, R.id.closeView, R.id.paywallView)
        assertTrue(stars.all { dialog.requireDialog().findViewById<View>(it).isSelected })
        // Submitting at five stars runs the callback, sends "rate_dialog_star5" and dismisses the
        // dialog.
        dialog.click(R.id.rateSubmitView)

        assertTrue(fiveStars[0])
        assertEquals(listOf("rate_dialog_view", "rate_dialog_star5"), events)
        assertNull(activity.supportFragmentManager.findFragmentByTag("RateDialogFragment"))
    }

    @Test
    fun anAskThatCannotShowIsKeptForLater() {
        // The host stopped (its state saved) before the delayed ask: nothing shows and the ask stays.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // Pausing and then stopping saves the activity state, so a fragment commit at this point
        // is not allowed.
        controller.pause().stop()
        val stopped = controller.get()
        RateDialogHelper.b(stopped.applicationContext, stopped.supportFragmentManager) {}
        idle()
        assertNull(stopped.supportFragmentManager.findFragmentByTag("RateDialogFragment"))
        // No dialog is found, and the check still returns true for this activity.
        assertTrue(RateDialogHelper.a(stopped))
    }

    @Test
    fun lowerRatingsThankTheUserWithoutTheCallback() {
        // Two stars: the first two are selected, the rest not.
        val (dialog, fiveStars) = show()
        // noThanksView is the second star, so two stars are selected.
        dialog.click(R.id.noThanksView)
        val selected = listOf(R.id.laterView, R.id.noThanksView, R.id.starView, R.id.closeView, R.id.paywallView)
            .map { dialog.requireDialog().findViewById<View>(it).isSelected }
        assertEquals(listOf(true, true, false, false, false), selected)
        dialog.click(R.id.rateSubmitView)
        assertFalse(fiveStars[0])
        // Below five stars the callback stays unset and a thank-you toast is shown instead.
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast())
        assertEquals("rate_dialog_star2", events.last())

        // Submitting with no star chosen counts as one star.
        val (second, _) = show()
        // A fresh dialog, shown after the first was dismissed, is submitted with no star clicked.
        second.click(R.id.rateSubmitView)
        assertEquals("rate_dialog_star1", events.last())
        assertNull(activity.supportFragmentManager.findFragmentByTag("RateDialogFragment"))
    }
}
