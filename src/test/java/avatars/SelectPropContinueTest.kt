package avatars

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import com.google.mlkit.common.internal.CommonComponentRegistrar
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import cosplay.ai.aiavatars.steps.selectprop.adapter.SelectEditPersonData
import java.io.File
import java.time.Duration
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.payboxlib.PayBoxImpl
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.remoteconfiglib.RemoteConfigFacade
import cosplay.ai.aiavatars.common.data.model.common.UploadBaseArg
import cosplay.ai.aiavatars.steps.selectprop.SelectEditPersonFragment
import cosplay.ai.aiavatars.steps.selectprop.SelectEditPersonViewModel
import cosplay.ai.core.event.EventProvider
import databinding.FragmentEditPersonBinding
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.internal.logger.DefaultEventLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import prefs.CoreSharedPref
import remoteconfig.RemoteConfigViewModel
import steps.MapRemoteConfig
import steps.StepsApp
import steps.StepsHostActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = StepsApp::class)
class SelectPropContinueTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        EventBox.sender = EventSenderImpl(
            context, emptyList(), emptyList(), DefaultEventLogger(false), null, null, EventBoxConfig(false)
        )
        PayBoxInstance.payBox = PayBoxImpl(context, null, null, "http://127.0.0.1:9/")
        RemoteConfigFacade.manager = MapRemoteConfig(
            mapOf(
                "faceSwapRoop" to """[{"route":"faceSwapRoop","collection_id":"c9","people_prop":[{"type":"female"},{"type":"male"}],
                    |"input_image_counts":{"min":1,"max":1}}]""".trimMargin()
            )
        )
        StepsHostActivity.viewModels.clear()
        StepsHostActivity.viewModels[SelectEditPersonViewModel::class.java] = {
            SelectEditPersonViewModel(EventProvider(context), CoreSharedPref(context), RemoteConfigViewModel())
        }
    }

    @After
    fun tearDown() {
        EventBox.sender = null
        FaceDetection.setOutcome(FaceDetection.Outcome.faces(emptyList()))
        PayBoxInstance.payBox = null
        RemoteConfigFacade.manager = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Hands person [index] one picture in which a face is found, as the gallery does, and waits for the check. */
    private fun pickFor(fragment: SelectEditPersonFragment, index: Int, id: Long) {
        try {
            MlKitContext.getInstance()
        } catch (notStarted: IllegalStateException) {
            MlKitContext.initialize(context, listOf(CommonComponentRegistrar(), VisionCommonRegistrar()))
        }
        FaceDetection.setOutcome(FaceDetection.Outcome.faces(listOf(Face(Rect(0, 0, 300, 300)))))
        val file = File.createTempFile("person", ".png").apply { deleteOnExit() }
        file.outputStream().use { Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val key = "Fragment_GALLERY_REQUEST_KEY_STEPS$index"
        fragment.parentFragmentManager.setFragmentResult(key, bundleOf(key to arrayListOf(MediaUriData(id, Uri.fromFile(file)))))
        // The analysis starts 200 ms after the pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val end = System.currentTimeMillis() + 10_000
        while ((fragment.editPersonViewModel.personList[index] as SelectEditPersonData).selectedImages == null &&
            System.currentTimeMillis() < end
        ) {
            idle()
            Thread.sleep(10)
        }
        // The import dialog closes 200 ms after the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(1, (fragment.editPersonViewModel.personList[index] as SelectEditPersonData).selectedImages?.size)
    }

    @Test
    fun continueWaitsForEveryPersonsPicturesThenAsksForTheNetworkOffline() {
        val activity = Robolectric.buildActivity(StepsHostActivity::class.java).setup().get()
        val fragment = SelectEditPersonFragment()
        fragment.arguments = bundleOf("uploadBaseArg" to UploadBaseArg(route = "faceSwapRoop", collection_id = "c9"))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        val continueBtn = (fragment.binding as FragmentEditPersonBinding).continueBtn
        assertFalse(continueBtn.isEnabled)

        pickFor(fragment, 0, 1L)
        assertFalse(continueBtn.isEnabled)
        val importDialog = ShadowDialog.getLatestDialog()
        continueBtn.performClick()
        idle()
        assertTrue(activity.directions.isEmpty())
        assertSame(importDialog, ShadowDialog.getLatestDialog())

        pickFor(fragment, 1, 2L)
        assertTrue(continueBtn.isEnabled)

        // No network: the offline dialog, and the step stays.
        continueBtn.performClick()
        idle()
        assertTrue(activity.directions.isEmpty())
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val texts = ArrayList<String>()
        fun collect(view: android.view.View) {
            if (view is TextView) texts.add(view.text.toString())
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(dialog.window!!.decorView)
        assertTrue(texts.contains("You are offline"))
    }
}
