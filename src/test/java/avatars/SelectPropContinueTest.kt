package avatars

import android.net.Uri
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
        PayBoxInstance.payBox = null
        RemoteConfigFacade.manager = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun continueWaitsForEveryPersonsPicturesThenAsksForTheNetworkOffline() {
        val activity = Robolectric.buildActivity(StepsHostActivity::class.java).setup().get()
        val fragment = SelectEditPersonFragment()
        fragment.arguments = bundleOf("uploadBaseArg" to UploadBaseArg(route = "faceSwapRoop", collection_id = "c9"))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        val continueBtn = (fragment.binding as FragmentEditPersonBinding).continueBtn
        assertFalse(continueBtn.isEnabled)

        activity.supportFragmentManager.setFragmentResult(
            "Fragment_GALLERY_REQUEST_KEY_STEPS0",
            bundleOf("Fragment_GALLERY_REQUEST_KEY_STEPS0" to arrayListOf(MediaUriData(1L, Uri.parse("content://media/1"))))
        )
        idle()
        assertFalse(continueBtn.isEnabled)
        continueBtn.performClick()
        idle()
        assertTrue(activity.directions.isEmpty())
        assertEquals(null, ShadowDialog.getLatestDialog())

        activity.supportFragmentManager.setFragmentResult(
            "Fragment_GALLERY_REQUEST_KEY_STEPS1",
            bundleOf("Fragment_GALLERY_REQUEST_KEY_STEPS1" to arrayListOf(MediaUriData(2L, Uri.parse("content://media/2"))))
        )
        idle()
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
