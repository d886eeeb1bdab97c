package effects

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import billing.VerifyServerStandIn
import com.elvalia.payboxlib.PayBoxImpl
import com.elvalia.payboxlib.PayBoxInstance
import cosplay.ai.aieffects.share.ShareViewModel
import cosplay.ai.aieffects.share.viewpager.AiEffectImageSaveFragment
import cosplay.ai.aieffects.share.viewpager.AiEffectSaveImageData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.CoreSharedPref

@RunWith(RobolectricTestRunner::class)
@Config(application = InjectingApp::class)
class AiEffectImagePageTest {
    private lateinit var server: VerifyServerStandIn
    private lateinit var prefs: CoreSharedPref

    /** The share screen stand-in: the image page's view model lives on its parent fragment. */
    class Host : Fragment() {
        override fun onCreateView(
            inflater: android.view.LayoutInflater,
            container: android.view.ViewGroup?,
            savedInstanceState: android.os.Bundle?
        ): View = FrameLayout(requireContext()).apply { id = View.generateViewId() }
    }

    @Before
    fun setUp() {
        server = VerifyServerStandIn()
        PayBoxInstance.payBox = PayBoxImpl(RuntimeEnvironment.getApplication(), null, null, server.url)
        prefs = CoreSharedPref(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        server.stop()
        PayBoxInstance.payBox = null
    }

    private fun open(): Pair<Host, AiEffectImageSaveFragment> {
        val activity = Robolectric.buildActivity(InjectingActivity::class.java).setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val page = AiEffectImageSaveFragment.newInstance(AiEffectSaveImageData("/nowhere/result.jpg", null, "1080", "1350"))
        host.childFragmentManager.beginTransaction().add(host.requireView().id, page).commitNow()
        idle()
        return host to page
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pageOpensFromItsBundleWithTheResultRatioAndTheZoomHint() {
        val (_, page) = open()
        val binding = page.binding!!
        assertEquals("1080:1350", (binding.image.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio)
        assertEquals(View.VISIBLE, binding.longClickText.visibility)
        assertEquals(View.VISIBLE, binding.filigram.visibility)
    }

    @Test
    fun zoomHintStaysHiddenOnceShown() {
        prefs.preferences.edit().putBoolean("PINCH_ZOOM_SHOWN_1", true).commit()
        val (_, page) = open()
        assertEquals(View.GONE, page.binding!!.longClickText.visibility)
    }

    @Test
    fun watermarkFollowsTheSharedRemovedStateAndATapAsksForPremiumWhenUnpaid() {
        val (host, page) = open()
        val shared = ViewModelProvider(host)[ShareViewModel::class.java]
        shared.hideFiligramState.value = true
        idle()
        assertFalse(page.binding!!.filigram.isShown)
        shared.hideFiligramState.value = false
        idle()
        assertEquals(View.VISIBLE, page.binding!!.filigram.visibility)

        assertFalse(shared.premiumRequestState.value)
        page.binding!!.filigram.performClick()
        idle()
        assertTrue(shared.premiumRequestState.value)
    }
}
