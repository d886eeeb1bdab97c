package effects

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import cosplay.ai.aieffects.common.data.EffectsShareDataModel
import cosplay.ai.aieffects.share.AiEffectShareFragmentNew
import cosplay.ai.aieffects.share.AiEffectShareFragmentResult
import cosplay.ai.aieffects.share.ShareViewModel
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.share.main.BitmapViewModel
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallType
import cosplay.ai.uimodule.sectionswitch.SectionSwitchView
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.CoreSharedPref

@RunWith(RobolectricTestRunner::class)
@Config(application = InjectingApp::class)
class AiEffectShareTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val results = ArrayList<AiEffectShareFragmentResult?>()
    private val events = CopyOnWriteArrayList<EventRequest>()

    @Before
    fun setUp() {
        val collector = Event(PendingEvent.ReporterType.Custom { events.add(it) }, emptyList(), emptyList())
        EventBox.sender = EventSenderImpl(
            RuntimeEnvironment.getApplication(), listOf(collector), emptyList(),
            DefaultEventLogger(false), null, null, EventBoxConfig(false)
        )
    }

    @After
    fun tearDown() {
        EventBox.sender = null
    }

    private fun eventNames(): List<String> {
        val end = System.currentTimeMillis() + 5_000
        while (events.size < 2 && System.currentTimeMillis() < end) Thread.sleep(10)
        return events.map { it.eventName }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(path: String = "aiEffect"): Pair<InjectingActivity, AiEffectShareFragmentNew> {
        val picture = folder.newFile("result.png")
        picture.outputStream().use { Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = Robolectric.buildActivity(InjectingActivity::class.java).setup().get()
        activity.supportFragmentManager.setFragmentResultListener("share_request", activity) { _, bundle ->
            @Suppress("DEPRECATION")
            results.add(bundle.getParcelable("AI_EFFECT_SHARE_FRAGMENT_RESULT_BUNDLE_KEY"))
        }
        val screen = AiEffectShareFragmentNew().apply {
            arguments = Bundle().apply {
                putParcelable(
                    "AI_EFFECT_SHARE_FRAGMENT_BUNDLE_REQUEST_KEY",
                    EffectsShareDataModel("share_request", picture.path, null, "1080", "1350", path)
                )
            }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        idle()
        return activity to screen
    }

    @Test
    fun screenShowsTheImageAndVideoPagesAndAnswersBackUnderItsRequestKey() {
        val (activity, screen) = open()
        val binding = screen.view!!
        val pager = screen.childFragmentManager.fragments
        assertEquals(2, (binding.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.shareVP)).adapter!!.itemCount)
        assertTrue(pager.isNotEmpty())
        // the pages read the shown result through the shared view model
        val shared = ViewModelProvider(screen)[ShareViewModel::class.java]
        assertSame(screen.viewModel.effectsShareModel, shared.shareData)
        assertEquals("1080:1350", (binding.findViewById<View>(R.id.pageWrapper).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio)

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(listOf<AiEffectShareFragmentResult?>(AiEffectShareFragmentResult.BackClicked), results.map { it })
        assertEquals(listOf("shareOpen", "shareBack"), eventNames())
    }

    @Test
    fun aPagesPremiumRequestOpensTheDefaultPaywallOrTheReviewersOne() {
        val (activity, screen) = open()
        val shared = ViewModelProvider(screen)[ShareViewModel::class.java]
        shared.premiumRequestState.value = true
        idle()
        assertFalse(shared.premiumRequestState.value)
        val first = results.single() as AiEffectShareFragmentResult.OpenPaywall
        assertEquals("shareWatermark", first.request.requestKey)
        assertEquals(PaywallID.WEEKLY_YEARLY_WITH_TOGGLE, first.request.paywallId)
        assertEquals(PaywallType.PAYWALL_WEEKLY_YEARLY, first.request.paywallType)

        CoreSharedPref(activity.application).preferences.edit().putBoolean(CoreSharedPref.KEY_IS_REVIEWER, true).commit()
        shared.premiumRequestState.value = true
        idle()
        val second = results[1] as AiEffectShareFragmentResult.OpenPaywall
        assertEquals(PaywallID.REMINDER, second.request.paywallId)
        assertEquals(PaywallType.PAYWALL_REVIEWER, second.request.paywallType)
    }

    @Test
    fun watermarkSwitchIsRememberedAndHandedToThePages() {
        val (activity, screen) = open()
        val shared = ViewModelProvider(screen)[ShareViewModel::class.java]
        val section = screen.view!!.findViewById<SectionSwitchView>(R.id.sectionPro)
        val prefs = CoreSharedPref(activity.application).preferences
        assertFalse(screen.viewModel.watermark.value)

        section.setChecked(true)
        idle()
        assertTrue(screen.viewModel.watermark.value)
        assertTrue(shared.hideFiligramState.value)
        assertTrue(prefs.getBoolean("FILIGRAM_SHOW", false))

        section.setChecked(false)
        idle()
        assertFalse(screen.viewModel.watermark.value)
        assertFalse(shared.hideFiligramState.value)
        assertFalse(prefs.getBoolean("FILIGRAM_SHOW", true))
    }

    @Test
    fun copyButtonCopiesTheHashtagOfTheFlow() {
        val (activity, screen) = open("aiEffect")
        screen.view!!.findViewById<View>(R.id.copyButton).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("#AIEffect", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun saveShowsLoadingUntilTheWatermarkedPictureIsSaved() {
        val (activity, screen) = open()
        val saver = ViewModelProvider(screen, ViewModelProvider.AndroidViewModelFactory(activity.application))[BitmapViewModel::class.java]
        var sawLoading = false
        screen.view!!.findViewById<View>(R.id.saveToPhotos).performClick()
        val end = System.currentTimeMillis() + 10_000
        while ((!sawLoading || screen.viewModel.isSaving.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            sawLoading = sawLoading || screen.viewModel.isSaving.value
            Thread.sleep(5)
        }
        assertTrue(sawLoading)
        assertFalse(screen.viewModel.isSaving.value)
        assertFalse(screen.viewModel.loadingStart.value)
        assertEquals(View.GONE, screen.view!!.findViewById<View>(R.id.loadingLayout).visibility)
        // the watermarked picture went to the picture saver (the test device has no media store to take it)
        assertEquals(saver.saveResult.value, screen.viewModel.tempSavedWithWatermark)
        assertNull(screen.viewModel.tempSavedWithoutWatermark)
    }
}
