/*
 * Opens the filter-pack bottom sheet over an activity with a non-neutral PackFilter already set.
 * It then presses the apply and reset buttons and checks the listener, the current filter and
 * whether the sheet is still added. The last test checks PackFilter's colorMatrix output directly,
 * for the neutral filter and for single settings at their extremes.
 */
package lists

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.graphics.ColorMatrixColorFilter
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import cosplay.ai.sharevideo.bottomsheet.FilterPackDialogFragment
import cosplay.ai.videomaker.gles.shader.filter.pack.PackFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The filter-pack sheet, whose buttons share the survey's multi-selection listeners (kind 1). */
@RunWith(RobolectricTestRunner::class)
class FilterPackDialogTest {

    private lateinit var dialog: FilterPackDialogFragment

    @Before
    fun setUp() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        val activity = controller.setup().get()
        dialog = FilterPackDialogFragment()
        // Set before show, so apply has a non-default filter to hand over and the preview starts
        // with a color filter.
        dialog.currentFilter = PackFilter(brightness = 40, contrast = 20, vignette = 5)
        dialog.show(activity.supportFragmentManager, null)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(id: Int) {
        dialog.requireView().findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun applyHandsACopyOfTheFilterToTheListenerAndCloses() {
        val applied = ArrayList<PackFilter>()
        dialog.listener = FilterPackDialogFragment.Listener { applied += it }
        click(R.id.filterPackApply)

        assertEquals(listOf(PackFilter(brightness = 40, contrast = 20, vignette = 5)), applied)
        // The listener receives a value equal to currentFilter but not the same instance.
        assertNotSame(dialog.currentFilter, applied.single())
        assertFalse(dialog.isAdded)
    }

    @Test
    fun resetPutsTheNeutralFilterBackAndPreviewsIt() {
        val preview = dialog.requireView().findViewById<ImageView>(R.id.filterPackPreview)
        assertTrue(preview.colorFilter is ColorMatrixColorFilter)
        click(R.id.filterPackReset)

        // Reset restores the default PackFilter but leaves the sheet open.
        assertEquals(PackFilter(), dialog.currentFilter)
        assertTrue(dialog.isAdded)

        // Applying with no listener still closes the sheet.
        click(R.id.filterPackApply)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun previewMatrixFollowsBrightnessContrastAndSaturation() {
        // The red row of the neutral matrix is 1,0,0,0,0: red passes unchanged with no offset.
        val identity = PackFilter().colorMatrix().array
        assertEquals(listOf(1f, 0f, 0f, 0f, 0f), identity.take(5))
        // Brightness 100 puts an offset of 255 in the red row's translate slot at index 4.
        val brighter = PackFilter(brightness = 100).colorMatrix().array
        assertEquals(255f, brighter[4], 0.01f)
        // Contrast 100 gives a scale of 2 and an offset of 127.5 × (1 − 2) = −127.5, so mid-grey
        // maps to 2 × 127.5 − 127.5 = 127.5 and stays fixed.
        val contrast = PackFilter(contrast = 100).colorMatrix().array
        assertEquals(2f, contrast[0], 0.01f)
        assertEquals(-127.5f, contrast[4], 0.01f)
        // At saturation −100 the red weight in the red row (index 0) equals the red weight in the
        // green row (index 5), as in a greyscale matrix where every row reads the same weights.
        val grey = PackFilter(saturation = -100).colorMatrix().array
        assertEquals(grey[0], grey[5], 0.0001f)
    }
}
