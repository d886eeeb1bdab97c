package avatars

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import cosplay.ai.aiavatars.steps.selectskin.SelectSkinTarget
import cosplay.ai.aiavatars.steps.selectskin.SelectSkinTypeFragment
import cosplay.ai.aiavatars.steps.selectskin.SelectSkinViewModel
import cosplay.ai.core.event.EventProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import java.util.concurrent.CopyOnWriteArrayList
import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.PendingEvent
import net.elvalia.analyticslib.eventbox.internal.logger.DefaultEventLogger
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import steps.StepsApp
import steps.StepsHostActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = StepsApp::class)
class SelectSkinStepTest {

    private fun RecyclerView.clickRow(position: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private val events = CopyOnWriteArrayList<String>()

    @Before
    fun collectEvents() {
        val collector = Event(PendingEvent.ReporterType.Custom { events.add(it.eventName) }, emptyList(), emptyList())
        EventBox.sender = EventSenderImpl(
            RuntimeEnvironment.getApplication(), listOf(collector), emptyList(),
            DefaultEventLogger(false), null, null, EventBoxConfig(false)
        )
    }

    @After
    fun stopEvents() {
        EventBox.sender = null
    }

    @Test
    fun picksASkinAndGoesOnWithItAndTheStepsArguments() {
        StepsHostActivity.viewModels.clear()
        StepsHostActivity.viewModels[SelectSkinViewModel::class.java] = {
            SelectSkinViewModel(EventProvider(RuntimeEnvironment.getApplication()))
        }
        val activity = Robolectric.buildActivity(StepsHostActivity::class.java).setup().get()
        val screen = SelectSkinTypeFragment()
        screen.arguments = bundleOf("gender" to "female", "path" to "aiAvatar", "photoCount" to 12, "collection" to "c1", "flowRef" to "gender_skin_sample")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = screen.binding!!
        assertFalse(binding.continueBtn.isEnabled)

        // the title row comes first
        binding.rwSelectSkinType.clickRow(3)
        assertTrue(binding.continueBtn.isEnabled)
        binding.continueBtn.performClick()

        assertEquals(
            SelectSkinTarget("moderate brown skin", "female", "aiAvatar", 12, "c1", "gender_skin_sample"),
            activity.directions.single()
        )
        assertEquals("moderate brown skin", screen.viewModel.repository.request.skinType)
        val end = System.currentTimeMillis() + 10_000
        while (!events.contains("skinSelected") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(events.containsAll(listOf("selectSkinOpen", "skinSelected")))
    }
}
