/*
 * Checks the small custom controls: two switches, a section switch, a tag, a progress banner, a
 * paywall error view and a tiled progress view. Each test inflates one view on a started activity
 * and drives it through its public setters or through a click on an inner view from its binding.
 * It then asserts on the resulting texts, colors, visibility and callbacks. Listener tests record
 * every callback in a list, so both the number of reports and their order are checked.
 */
package foundations

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import cosplay.ai.uimodule.banner.ProgressBanner
import cosplay.ai.uimodule.banner.ProgressBannerData
import cosplay.ai.uimodule.customswitch.CustomSwitch
import cosplay.ai.uimodule.customswitch.CustomSwitchText
import cosplay.ai.uimodule.paywallerror.PaywallErrorView
import cosplay.ai.uimodule.sectionswitch.SectionSwitchView
import cosplay.ai.uimodule.tag.TagView
import cosplay.ai.uimodule.tiledprogress.TiledProgressView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import viewdata.SectionSwitchViewData

@RunWith(RobolectricTestRunner::class)
class ControlsTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun customSwitchReportsUserChangesButNotSilentOnes() {
        val view = CustomSwitch(activity)
        val reported = mutableListOf<Boolean>()
        view.setOnCheckedListener(object : CustomSwitch.SwitchCheckedListener {
            override fun onChecked(isChecked: Boolean) {
                reported.add(isChecked)
            }
        })
        // setChecked reports through the listener, while setCheckedWithoutListener changes the
        // state silently. The click on the inner SwitchCompat then toggles from false back to true
        // and reports it, which gives true twice.
        view.setChecked(true)
        view.setCheckedWithoutListener(false)
        view.findViewById<SwitchCompat>(R.id.cSwitch).performClick()

        assertEquals(listOf(true, true), reported)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun customSwitchTextStylesTheActiveLabel() {
        val view = CustomSwitchText(activity)
        val reported = mutableListOf<Boolean>()
        // The two strings become the texts of the on and off labels.
        view.setOnCheckedListener("On", "Off", object : CustomSwitchText.SwitchCheckedListener {
            override fun onChecked(isChecked: Boolean) {
                reported.add(isChecked)
            }
        })
        view.setChecked(true)

        val on = view.findViewById<TextView>(R.id.txtOn)
        val off = view.findViewById<TextView>(R.id.txtOff)
        assertEquals("On", on.text.toString())
        // While checked, the on label takes colorOnPrimary70 and the off label takes
        // textColorButton.
        assertEquals(activity.getColor(R.color.colorOnPrimary70), on.currentTextColor)
        assertEquals(activity.getColor(R.color.textColorButton), off.currentTextColor)
        assertEquals(listOf(true), reported)

        // A silent change to false restyles the labels and clears isChecked, but the report list
        // keeps its single entry.
        view.setCheckedWithoutListener(false)
        assertEquals(activity.getColor(R.color.textColorButton), on.currentTextColor)
        assertEquals(listOf(true, false), listOf(on.typeface.isBold, off.typeface.isBold))
        assertEquals(listOf(true), reported)
        assertEquals(false, view.isChecked())
    }

    @Test
    fun sectionSwitchShowsItsDataAndReportsChanges() {
        val view = SectionSwitchView(activity)
        val reported = mutableListOf<Boolean>()
        // The data supplies the description string and the starting checked state.
        view.setViewData(SectionSwitchViewData(R.string.add_to_whatsapp, true))
        view.setOnCheckedListener { reported.add(it) }
        // Changing from the starting true to false gives exactly one report, false.
        view.setChecked(false)

        assertEquals(activity.getString(R.string.add_to_whatsapp), view.mViewBinding.textDesc.text.toString())
        assertEquals(listOf(false), reported)
    }

    @Test
    fun tagShowsItsText() {
        val view = TagView(activity)
        view.setViewData("NEW")
        assertEquals("NEW", view.mViewBinding.textTag.text.toString())
    }

    @Test
    fun progressBannerHidesMissingTextsAndReportsButtonTaps() {
        val view = ProgressBanner(activity)
        var taps = 0
        // The null second text leaves its view gone, and the lambda runs on every tap of the
        // banner button.
        view.setCustomText(ProgressBannerData("Title", null, "Second", "Go")) { taps++ }
        view.mViewBinding.tvButton.performClick()

        assertEquals("Title", view.mViewBinding.tvBannerTitle.text.toString())
        assertEquals(View.GONE, view.mViewBinding.tvBannerExp.visibility)
        assertEquals("Go", view.mViewBinding.tvButton.text.toString())
        assertEquals(1, taps)
    }

    @Test
    fun paywallErrorRetryHidesTheErrorAndRetries() {
        val view = PaywallErrorView(activity)
        var retries = 0
        view.setOnRetryClickListener { retries++ }
        // A retry tap runs the callback and also hides the whole error view.
        view.mViewBinding.positiveBt.performClick()

        assertEquals(1, retries)
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun tiledProgressShowsTheProBannerAfterASecond() {
        val view = TiledProgressView(activity)
        activity.setContentView(view)
        // The banner starts hidden, so the visible state asserted below can only come from
        // setProBannerVisible.
        view.mViewBinding.proBanner.visibility = View.GONE
        view.setProBannerVisible(true)
        // Advances the main looper's clock by 1000 ms, which runs the delayed reveal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(View.VISIBLE, view.mViewBinding.proBanner.visibility)

        // A view that is not cancellable hides its cancel button.
        view.setCancellable(false)
        assertEquals(View.GONE, view.mViewBinding.cancelButton.visibility)
    }
}
