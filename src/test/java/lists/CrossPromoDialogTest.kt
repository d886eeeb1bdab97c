/*
 * Shows the cross-promo dialog fragment in a Robolectric activity and checks its behaviour. It
 * must log open and install events, open a store page, and show an error toast when no activity
 * can take the intent. It must also not log twice after recreation, close at once without data,
 * open a screenshot preview, and drop a show made after state is saved. Each test installs an
 * EventBox sender whose custom reporter collects every event request in order. Reporting may
 * finish later, so the tests pump the main looper while they poll for the expected count.
 */
package lists

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elvalia.dialogslib.crosspromo.ui.main.DialogslibCrossPromoData
import com.elvalia.dialogslib.crosspromo.ui.main.DialogslibCrossPromoDialogFragment
import com.elvalia.dialogslib.crosspromo.ui.preview.DialogslibCrossPromoPreviewFragment
import com.elvalia.dialogslib.crosspromo.ui.preview.SSPreviewData
import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.PendingEvent
import net.elvalia.analyticslib.eventbox.internal.logger.DefaultEventLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import shell.AppHost
import shell.AppServers
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(AppHost::class)
@Config(application = App::class)
class CrossPromoDialogTest : AppServers() {

    /**
     * A copy-on-write list, so the reporter can add while the test reads without any locking.
     */
    private val events = CopyOnWriteArrayList<EventRequest>()
    private lateinit var activity: FragmentActivity
    private lateinit var controller: org.robolectric.android.controller.ActivityController<FragmentActivity>

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // The custom reporter appends each request to events; every other sender argument is left
        // empty, null or disabled.
        EventBox.sender = EventSenderImpl(
            app, listOf(Event(PendingEvent.ReporterType.Custom { events.add(it) }, emptyList(), emptyList())),
            emptyList(), DefaultEventLogger(false), null, null, EventBoxConfig(false)
        )
        controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup because Material views in the dialog need a
        // MaterialComponents theme to inflate.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        activity = controller.setup().get()
    }

    @After
    fun tearDown() {
        EventBox.sender = null
    }

    /**
     * Runs every task queued on the paused main looper, so posted UI work takes effect before the
     * next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Alternates idling the looper with 10 ms sleeps until at least count events arrive or 10
     * seconds pass; it does not fail on timeout.
     */
    private fun awaitEvents(count: Int) {
        val end = System.currentTimeMillis() + 10_000
        while (events.size < count && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
    }

    /**
     * For null data the bundle is left without the key, which is the case the no-data test relies
     * on.
     */
    private fun show(data: DialogslibCrossPromoData?): DialogslibCrossPromoDialogFragment {
        val dialog = DialogslibCrossPromoDialogFragment().apply {
            arguments = Bundle().apply { data?.let { putParcelable("KEY_CROSS_PROMO_DATA", it) } }
        }
        // Idling after show lets the fragment transaction run and the view get created.
        dialog.show(activity.supportFragmentManager, "cross_promo")
        idle()
        return dialog
    }

    @Test
    fun installOpensTheStorePageLogsAndCloses() {
        val dialog = show(DialogslibCrossPromoData("Editor", "com.example.editor"))
        awaitEvents(1)
        assertEquals("cross_promo_dialog_open", events[0].eventName)
        assertEquals("Editor", events[0].eventData["app"])

        dialog.requireView().findViewById<View>(R.id.installButton).performClick()
        idle()
        awaitEvents(2)

        // The install click must start an ACTION_VIEW intent for the store package, with a market
        // URI whose referrer is utm_source set to this app's package name, URL-encoded as
        // utm_source%3D.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("com.android.vending", intent.`package`)
        assertEquals(
            "market://details?id=com.example.editor&referrer=utm_source%3D${activity.packageName}",
            intent.dataString
        )
        assertEquals("cross_promo_dialog_install", events[1].eventName)
        assertEquals("Editor", events[1].eventData["app"])
        assertFalse(dialog.isAdded)
    }

    @Test
    fun storeMissingShowsTheErrorToast() {
        // With activity checking on, starting an intent that no activity resolves throws, which
        // drives the dialog into its error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val dialog = show(DialogslibCrossPromoData("Editor", "com.example.editor"))
        dialog.requireView().findViewById<View>(R.id.installButton).performClick()
        idle()

        assertEquals(activity.getString(R.string.dialogslib_cross_promo_error), ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isAdded)
    }

    @Test
    fun dialogRestoredAfterRecreationDoesNotLogASecondOpen() {
        show(DialogslibCrossPromoData("Editor", "com.example.editor"))
        awaitEvents(1)
        // Recreation restores the fragment from saved state; the later sleep and idle give a
        // second open event time to arrive, if one were sent.
        controller.recreate()
        idle()
        val restored = controller.get().supportFragmentManager.findFragmentByTag("cross_promo")
        assertTrue(restored is DialogslibCrossPromoDialogFragment && restored.isAdded)
        Thread.sleep(200)
        idle()
        // Only the open logged by the first show may be present.
        assertEquals(1, events.size)
    }

    @Test
    fun withoutPromoDataTheDialogClosesAtOnceAndLogsNothing() {
        val dialog = show(null)
        // The sleep plus idle gives any posted dismiss time to run before isAdded is checked.
        Thread.sleep(200)
        idle()
        assertFalse(dialog.isAdded)
        assertTrue(events.isEmpty())
    }

    @Test
    fun screenshotTapOpensThePreviewOnThatScreenshot() {
        val dialog = show(DialogslibCrossPromoData("Editor", "com.example.editor"))
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Measured and laid out by hand so the RecyclerView creates view holders; otherwise
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 400)
        assertEquals(3, list.adapter!!.itemCount)

        // Tapping the third screenshot must carry position 2 into both the preview arguments and
        // the pager's current item.
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.appIcon).performClick()
        idle()

        val preview = dialog.childFragmentManager.fragments.single() as DialogslibCrossPromoPreviewFragment
        @Suppress("DEPRECATION")
        val data = preview.requireArguments().getParcelable<SSPreviewData>("KEY_SS_PREVIEW_DATA")!!
        assertEquals(2, data.selectedPosition)
        assertEquals(3, data.items.size)
        val pager = preview.requireView().findViewById<ViewPager2>(R.id.previewPager)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun showAfterStateSavedIsDropped() {
        // A separate activity taken to stopped, so its state is saved; show must not throw, and it
        // must leave the fragment manager empty.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.pause().stop()
        val dialog = DialogslibCrossPromoDialogFragment()
        dialog.show(controller.get().supportFragmentManager, null)
        idle()
        assertTrue(controller.get().supportFragmentManager.fragments.isEmpty())
        assertFalse(dialog.isAdded)
    }
}
