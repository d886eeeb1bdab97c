/*
 * Drives the gallery screen inside a real fragment manager. A caller fragment listens under KEY,
 * the gallery is opened with a GalleryRequest for that key, and the test picks media through the
 * app picker dialog and a faked ACTION_GET_CONTENT result. Every step ends by draining the main
 * looper, so queued transactions and posted results settle before the asserts run. Results are
 * read from the caller's list, and the gallery's own view model is inspected for selection limits
 * and album state. setUp installs an EventBox sender for each test and tearDown removes it.
 */
package gallery

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import cosplay.ai.aiavatars.steps.common.GalleryRequest
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.internal.logger.DefaultEventLogger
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import support.getParcelableCompat
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GalleryFragmentTest {

    /** Stands for the avatar step that opened the gallery: keeps what it answers. */
    class CallerFragment : Fragment() {
        /**
         * Each fragment result is added here in arrival order. Tests use single() or an equality
         * check to prove that exactly one answer arrived.
         */
        val results = mutableListOf<GalleryFragmentResult>()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The `!!` makes a bundle without a parcelable GalleryFragmentResult under KEY fail
            // the test instead of being skipped.
            setFragmentResultListener(KEY) { _, bundle ->
                results += bundle.getParcelableCompat(KEY, GalleryFragmentResult::class.java)!!
            }
        }
    }

    private lateinit var activity: FragmentActivity
    private lateinit var caller: CallerFragment
    private lateinit var gallery: GalleryFragment

    @Before
    fun setUp() {
        // EventBox.sender is static, so it is set again before every test. The sender uses the
        // test application, empty lists, null optional parts and a config built with false.
        EventBox.sender = EventSenderImpl(
            RuntimeEnvironment.getApplication(), emptyList(), emptyList(),
            DefaultEventLogger(false), null, null, EventBoxConfig(false)
        )
    }

    @After
    fun tearDown() {
        // Clears the static sender so that one test's sender never carries into the next.
        EventBox.sender = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The caller is committed with commitNow so that its onCreate has registered the result
     * listener before the gallery exists. The gallery is added with plain commit and a back stack
     * entry, so the final idle() is what actually runs that transaction.
     */
    private fun open(type: GallerySelectionType) {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        caller = CallerFragment()
        activity.supportFragmentManager.beginTransaction().add(caller, "caller").commitNow()
        gallery = GalleryFragment().apply {
            arguments = GalleryRequest(type, KEY, KEY, FaceDetectionConfig(Int.MAX_VALUE)).arguments
        }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, gallery).addToBackStack(null).commit()
        idle()
    }

    private fun click(id: Int) {
        // Clicks a view inside the gallery's own layout, then drains the looper so navigation or
        // results caused by the click finish first.
        gallery.requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** Other apps → the app picker's "my device" → the picker app answers with [uris]. */
    private fun pickInOtherApp(vararg uris: Uri) {
        click(R.id.layoutOtherApps)
        // Finds the picker dialog by the tag the gallery shows it under, and taps its "my device"
        // row.
        activity.supportFragmentManager.fragments.first { it.tag == "FRAGMENT_TAG_NATIVE_APP_PICKER" }
            .requireView().findViewById<View>(R.id.layoutMyDevice).performClick()
        idle()
        // Robolectric pops the next started activity here, so a later read returns only activities
        // started after this one.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        val data = Intent()
        // One URI travels as the intent's data. Two or more travel as ClipData whose first item is
        // uris[0], followed by the rest in order, so for (a, b) the clip holds a, then b.
        if (uris.size == 1) data.data = uris[0] else {
            data.clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        }
        // Delivers RESULT_OK with the built data back to the activity as the answer to the
        // recorded request, which hands it on to the fragment that asked.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
        idle()
    }

    /**
     * Builds a multiple selection that allows from min to max items. The last two arguments are
     * fixed at an empty list and false.
     */
    private fun multiple(min: Int, max: Int) = GallerySelectionType.Multiple(min, max, emptyList(), false)

    @Test
    fun picksInAnotherAppAndTheCallerReceivesThemOnApply() {
        // The minimum of 2 is met by the two picked URIs, so Apply can answer.
        open(multiple(2, 5))
        val a = Uri.parse("content://media/external/images/media/11")
        val b = Uri.parse("content://media/external/images/media/12")
        pickInOtherApp(a, b)

        click(R.id.textViewApply)

        val result = caller.results.single() as GalleryFragmentResult.Selected.MultipleSelection
        assertEquals(listOf(a, b), result.items.map { it.uri })
        // The test expects each item's id to be the number that ends its content URI: .../11 gives
        // 11 and .../12 gives 12.
        assertEquals(listOf(11L, 12L), result.items.map { it.id })
        // Applying both answers the caller and removes the gallery from the fragment manager.
        assertFalse(gallery.isAdded)
    }

    @Test
    fun singleSelectionAnswersAtOnceWithTheCopiedFile() {
        // A temporary file with three known bytes. Its file URI is what the picker answers with.
        val source = File.createTempFile("picked", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        open(GallerySelectionType.Single(selectionScreenVisualsEnabled = true))

        pickInOtherApp(Uri.fromFile(source))
        // Waits and then drains the looper again, so work started by the pick can post its answer
        // before the caller's results are read.
        Thread.sleep(200)
        idle()

        val result = caller.results.single() as GalleryFragmentResult.Selected.SingleSelection
        assertTrue(File(result.uri).readBytes().contentEquals(byteArrayOf(1, 2, 3)))
        // The answered path holds the same bytes but is not the source path, which shows the
        // gallery answers with its own copy.
        assertFalse(result.uri == source.path)
    }

    @Test
    fun applyWaitsForTheMinimumAndTheSelectionStopsAtTheMaximum() {
        // Minimum 2 and maximum 3. One pick stays below the minimum, so Apply must neither answer
        // nor close.
        open(multiple(2, 3))
        pickInOtherApp(Uri.parse("content://media/external/images/media/1"))
        click(R.id.textViewApply)
        assertTrue(caller.results.isEmpty())
        assertTrue(gallery.isAdded)

        // the same picture again counts once; the fourth one is beyond the maximum
        pickInOtherApp(
            Uri.parse("content://media/external/images/media/1"),
            Uri.parse("content://media/external/images/media/2"),
            Uri.parse("content://media/external/images/media/3"),
            Uri.parse("content://media/external/images/media/4")
        )
        // Picks 1, 2, 3 and 4 with 1 repeated. Only 1, 2 and 3 are kept, which fills the maximum
        // of 3.
        assertTrue(gallery.galleryFragmentViewModel.isMaxSelectionReached())

        // at the maximum neither the camera nor the app picker opens: a toast names the limit
        click(R.id.layoutCamera)
        click(R.id.layoutOtherApps)
        // Null means nothing was started after the last pick, neither the camera nor a picker
        // activity.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertTrue(activity.supportFragmentManager.fragments.none { it.tag == "FRAGMENT_TAG_NATIVE_APP_PICKER" })
        // The toast text carries the maximum from the request, here 3.
        assertEquals("You can pick up to 3 photos", ShadowToast.getTextOfLatestToast())

        click(R.id.textViewApply)
        val result = caller.results.single() as GalleryFragmentResult.Selected.MultipleSelection
        // The ids keep pick order, and 4, which was beyond the maximum, is absent.
        assertEquals(listOf(1L, 2L, 3L), result.items.map { it.id })
    }

    @Test
    fun backClosesAnOpenAlbumListFirstThenCancels() {
        open(multiple(1, 5))
        click(R.id.textViewAlbums)
        // Tapping Albums opens the album list, which the view state reports as isGalleryShown.
        assertTrue(gallery.galleryFragmentViewModel.galleryViewState.value!!.isGalleryShown)

        // The first back press is taken by the open album list. It closes the list and sends no
        // result.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertFalse(gallery.galleryFragmentViewModel.galleryViewState.value!!.isGalleryShown)
        assertTrue(caller.results.isEmpty())

        // With the list closed, the back icon cancels. The caller gets exactly one Cancelled and
        // the gallery is removed.
        click(R.id.imageViewGalleryBack)
        assertEquals(listOf<GalleryFragmentResult>(GalleryFragmentResult.Cancelled), caller.results)
        assertFalse(gallery.isAdded)
    }

    @Test
    fun aDeniedCameraAddsNothing() {
        open(multiple(1, 5))
        // The camera is not opened directly. The first started activity is the runtime permission
        // request.
        click(R.id.layoutCamera)
        val shadow = shadowOf(activity)
        assertEquals(ASK_PERMISSIONS, shadow.nextStartedActivityForResult.intent.action)
        // Answers the request with -1, which is PackageManager.PERMISSION_DENIED, for the camera
        // permission only.
        activity.onRequestPermissionsResult(
            shadow.lastRequestedPermission.requestCode, arrayOf(Manifest.permission.CAMERA), intArrayOf(-1)
        )
        idle()
        // After a denial no camera activity is started and the selection stays empty.
        assertNull(shadow.nextStartedActivityForResult)
        assertTrue(gallery.galleryFragmentViewModel.selectedItems.value!!.isEmpty())
    }

    companion object {
        /**
         * The same key is used as the request key and passed twice to GalleryRequest, so the
         * caller's listener hears the gallery's answer.
         */
        private const val KEY = "Fragment_GALLERY_REQUEST_KEY_STEPS"
        /**
         * The intent action that Android uses for runtime permission requests. Robolectric records
         * it as a started activity.
         */
        private const val ASK_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"
    }
}
