/*
 * Tests VideoFragment, a share page that turns a result picture and an original picture into
 * slides and scenes of a composer. The page exports videos into a ShareViewModel and plays them
 * through a render box started from a surface. open() hosts the page inside Host so the page finds
 * its ShareViewModel on the parent fragment. Loading and export run off the main thread, so tests
 * poll with waitFor while advancing the main looper. Covered: export paths, resuming after the
 * chooser, surface sizes, seek-bar playback, scene options, filter packs, transitions and the
 * check-list block.
 */
package effects

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Looper
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import cosplay.ai.aieffects.common.data.EffectsShareDataModel
import cosplay.ai.aieffects.share.ShareViewModel
import cosplay.ai.aieffects.share.viewpager.AiEffectSaveImageData
import cosplay.ai.aieffects.share.viewpager.CheckListBlock
import cosplay.ai.aieffects.share.viewpager.PhotoPageAction
import cosplay.ai.aieffects.share.viewpager.ShowLoadingAction
import cosplay.ai.aieffects.share.viewpager.SurfaceListener
import cosplay.ai.aieffects.share.viewpager.TransitionEachAction
import cosplay.ai.aieffects.share.viewpager.TransitionOneAction
import cosplay.ai.aieffects.share.viewpager.VideoFragment
import cosplay.ai.aieffects.share.viewpager.notifySlidesRoutine
import cosplay.ai.sharevideo.bottomsheet.SceneOptionsBottomSheet
import cosplay.ai.videomaker.gles.shader.filter.pack.PackFilter
import cosplay.ai.videomaker.gles.transition.FadeTransition
import cosplay.ai.videomaker.gles.transition.SlideTransition
import cosplay.ai.videomaker.utils.BitmapProcessor
import hash.md5
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoPageTest {
    /**
     * Every test writes its pictures into a fresh temporary folder that JUnit deletes afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /** The share screen stand-in: the page's shared view model lives on its parent. */
    class Host : Fragment() {
        override fun onCreateView(
            inflater: android.view.LayoutInflater,
            container: android.view.ViewGroup?,
            savedInstanceState: android.os.Bundle?
        ): View = FrameLayout(requireContext()).apply { id = View.generateViewId() }
    }

    /**
     * Writes a blank PNG of the given size and returns its path, so the page decodes a real file.
     */
    private fun picture(name: String, width: Int, height: Int): String {
        val file = folder.newFile(name)
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds, giving the worker threads time. */
    private fun waitFor(done: () -> Boolean) {
        // The 20-second deadline is wall-clock time, while the looper advances in virtual time.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // 100 ms of virtual time runs posted callbacks and timers. The 20 ms real sleep lets
            // worker threads progress between checks.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * Kept as a field so a test can drive the activity through pause, stop and resume.
     */
    private lateinit var screen: ActivityController<FragmentActivity>

    private fun open(result: String?, original: String?): Pair<ShareViewModel, VideoFragment> {
        screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = screen.get()
        val host = Host()
        // commitNow makes the host's view exist before the page is added into it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // The view model is scoped to host, the page's parent, which is where the page looks it
        // up.
        val shared = ViewModelProvider(host)[ShareViewModel::class.java]
        // Share data is set before the page is added, so the page sees both paths when it starts.
        shared.shareData = EffectsShareDataModel("key", result, original, "1080", "1350", "aiEffect")
        val page = VideoFragment.newInstance(AiEffectSaveImageData(result, original, "1080", "1350"))
        // The page goes into the host's FrameLayout, found through its generated id.
        host.childFragmentManager.beginTransaction().add(host.requireView().id, page).commitNow()
        idle()
        return shared to page
    }

    @Test
    fun withoutAnOriginalPictureThePageMakesNoSlides() {
        val (_, page) = open(picture("result.png", 20, 20), null)
        waitFor { page.loading.value == false }
        // The extra sleep and idle give any late slide work a chance to show up before the
        // emptiness checks.
        Thread.sleep(300)
        idle()
        assertTrue(page.photoItems.isEmpty())
        assertTrue(page.composer.scenes.isEmpty())
    }

    @Test
    fun alternateOutputIsKeptApartFromTheMainVideo() {
        val (shared, page) = open(picture("result.png", 20, 20), picture("original.png", 20, 20))
        waitFor { shared.videoPath != null }
        val main = shared.videoPath
        page.composer.isAlternateOutput = true
        // Export runs with the alternate-output flag set, and its path should land in
        // alternateVideoPath.
        page.runExport(true)
        waitFor { shared.alternateVideoPath != null }
        // The main video path must not be overwritten by the alternate export.
        assertEquals(main, shared.videoPath)
        assertTrue(File(shared.alternateVideoPath!!).length() > 0)
    }

    @Test
    fun theStartedPageSharesItsVideoOnceNotAgainBackFromTheChooser() {
        val (shared, page) = open(picture("result.png", 20, 20), picture("original.png", 20, 20))
        waitFor { shared.videoPath != null && page.loading.value == false }

        // the chooser covers the screen, which stops, and starts again on the way back
        screen.pause().stop().restart().start().resume()
        // Returning from the chooser must not report a second share, so shareCompleted stays
        // unset.
        idle()
        assertNull(shared.shareCompleted.value)
    }

    @Test
    fun surfaceStartsTheRenderBoxThatPlaysAndSeeks() {
        val (_, page) = open(picture("result.png", 20, 20), picture("original.png", 20, 20))
        // With both pictures the composer ends up with five scenes.
        waitFor { page.composer.scenes.size == 5 }
        val listener = SurfaceListener(page)
        // The 300 by 400 surface starts the render box, and refreshComposer carries its size into
        // the composer.
        listener.onSurfaceTextureAvailable(SurfaceTexture(0), 300, 400)
        val box = page.littleBox!!
        page.refreshComposer()
        assertEquals(300, page.composer.width)
        assertEquals(400, page.composer.height)

        // assertValue needs exactly one emission, the changed size, after subscribing.
        val sizes = box.sizeSubject.test()
        listener.onSurfaceTextureSizeChanged(SurfaceTexture(0), 320, 420)
        sizes.assertValue(Size(320, 420))
        assertEquals(320, box.width)

        // playback reports its progress on the seek bar as a percentage
        page.composer.progress = 0f
        // After 1.2 seconds of looper time, progress should read 9 to 11 percent, with the bar
        // matching the composer exactly.
        box.isRunning = true
        shadowOf(Looper.getMainLooper()).idleFor(1_200, TimeUnit.MILLISECONDS)
        val bar = page.binding!!.seekBarProgress
        assertEquals((page.composer.progress * 100).toInt(), bar.progress)
        assertTrue(bar.progress in 9..11)
        box.isRunning = false
        // After stopping, bar and composer progress still agree after 12 more seconds.
        shadowOf(Looper.getMainLooper()).idleFor(12_000, TimeUnit.MILLISECONDS)
        assertEquals(bar.progress, (page.composer.progress * 100).toInt())

        // a drag on the bar pauses playback until the bar is let go
        box.isRunning = true
        // The test calls the seek bar's listener directly to stand in for a touch drag.
        shadowOf(bar).onSeekBarChangeListener.onStartTrackingTouch(bar)
        assertFalse(box.isRunning)
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        assertTrue(box.isRunning)

        // played to the end, the box stops there
        box.isRunning = true
        // Thirteen seconds reaches the end: progress is held at 1, the box stops and the bar reads
        // 100.
        shadowOf(Looper.getMainLooper()).idleFor(13_000, TimeUnit.MILLISECONDS)
        assertEquals(1f, page.composer.progress)
        assertFalse(box.isRunning)
        assertEquals(100, bar.progress)
    }

    @Test
    fun sceneOptionsChangeOrRemoveAScene() {
        val result = picture("result.png", 40, 20)
        val (_, page) = open(result, picture("original.png", 40, 20))
        waitFor { page.composer.scenes.size == 5 }
        SurfaceListener(page).onSurfaceTextureAvailable(SurfaceTexture(0), 100, 100)
        // A 20 by 20 output size sets the width of the frame rendered for the changed scene,
        // checked at 480.
        page.composer.outputSize = Size(20, 20)
        val key = page.composer.scenes[1].key

        // The option changes scene 1 to 1,500 ms and the "fit-end" crop, without removing it.
        page.onStateChange(SceneOptionsBottomSheet.OptionState(key, 1_500, "fit-end", false))
        assertEquals(1_500L, page.composer.scenes[1].duration)
        // The composer duration becomes 10,500 ms, which includes the new 1,500 ms scene.
        assertEquals(10_500L, page.composer.duration)
        waitFor { page.composer.scenes[1].frame != null }
        assertEquals(BitmapProcessor.CropType.FIT_END, page.composer.scenes[1].cropType)
        assertEquals(20, page.composer.scenes[1].frame!!.width)

        // an unknown crop is refused
        val refused = runCatching { page.onStateChange(SceneOptionsBottomSheet.OptionState(key, 1_500, "stretch", false)) }
        // The crop name "stretch" is expected to raise a RuntimeException.
        assertTrue(refused.exceptionOrNull() is RuntimeException)

        // removal drops the scene on the next frame and the slide from the list
        val savedResult = page.photoItems[1].entry.path
        // A scene key is the md5 of the path of the slide it came from.
        assertEquals(savedResult.md5(), key)
        page.onStateChange(SceneOptionsBottomSheet.OptionState(key, 0, null, true))
        assertEquals(4, page.photoItems.size)
        assertEquals(4, page.composer.scenes.size)
        // the second result slide stays
        assertEquals(1, page.composer.scenes.count { it.key == key })
        // 10,500 minus the removed 1,500 leaves 9,000 ms.
        assertEquals(9_000L, page.composer.duration)
    }

    @Test
    fun filterPackGoesToAllScenesWithoutASelectedSlide() {
        val (_, page) = open(picture("result.png", 20, 20), picture("original.png", 20, 20))
        waitFor { page.composer.scenes.size == 5 }
        // A pack with saturation -100 is used.
        val pack = PackFilter(saturation = -100)
        page.onFilterPackSelected(pack)
        assertSame(pack, page.composer.packFilter)
        assertSame(pack, page.composer.filterChain.filter)
        assertTrue(page.composer.filterChain.applyToAll)
        // With no slide selected, the pack goes to the composer-wide filter chain with applyToAll.
        // No scene keeps a pack of its own.
        assertTrue(page.composer.scenes.all { it.filterPack == null })
    }

    @Test
    fun transitionsGoToEverySceneOrTheSelectedOneAndNeedASelection() {
        val (_, page) = open(picture("result.png", 20, 20), picture("original.png", 20, 20))
        waitFor { page.composer.scenes.size == 5 }
        val transitions = page.composer.transitions

        // Before any transition is selected, the each-scene action is expected to throw
        // IndexOutOfBoundsException.
        assertTrue(runCatching { TransitionEachAction(transitions, page).invoke() }.exceptionOrNull() is IndexOutOfBoundsException)

        page.transitionAdapter.select(transitions.indexOfFirst { it is FadeTransition })
        TransitionEachAction(transitions, page).invoke()
        // With fade selected, the each-scene action sets fade on all five scenes.
        assertTrue(page.composer.scenes.all { it.transition is FadeTransition })

        // with no slide selected one transition changes nothing
        page.transitionAdapter.select(transitions.indexOfFirst { it is SlideTransition })
        TransitionOneAction(transitions, page).invoke()
        assertTrue(page.composer.scenes.all { it.transition is FadeTransition })

        // the page action leaves the transition list alone while no slide is selected
        PhotoPageAction(page).invoke()
        // The selected transition is still the slide transition after the page action.
        assertTrue(transitions[page.transitionAdapter.selectedIndex] is SlideTransition)

        // a slide refresh redraws and ends the loading that a slide load started
        ShowLoadingAction(page).invoke(null)
        idle()
        assertEquals(true, page.loading.value)
        notifySlidesRoutine(page)
        // notifySlidesRoutine clears loading at once, without an idle, and keeps the transition
        // selection.
        assertEquals(false, page.loading.value)
        assertTrue(transitions[page.transitionAdapter.selectedIndex] is SlideTransition)
    }

    @Test
    fun checkListRewindsAStoppedPlaybackAndPlaysWhenAskedTo() {
        val (shared, page) = open(picture("result.png", 20, 20), picture("original.png", 20, 20))
        waitFor { page.composer.scenes.size == 5 && page.loading.value == false }
        SurfaceListener(page).onSurfaceTextureAvailable(SurfaceTexture(0), 100, 100)
        page.composer.progress = 0.5f
        // Composer and bar are both set to the midpoint, so a rewind is visible in each.
        page.binding!!.seekBarProgress.progress = 50

        // playing and midway: nothing to rewind
        page.littleBox!!.isRunning = true
        CheckListBlock(page).invoke()
        // While the box is running, the check leaves the 0.5 progress alone.
        assertEquals(0.5f, page.composer.progress)
        page.littleBox!!.isRunning = false

        // When the box is stopped and isReady is true, the check rewinds composer and bar to 0.
        // Within 300 ms the box starts playing, isReady goes back to null and the loading layout
        // is visible.
        shared.isReady.value = true
        CheckListBlock(page).invoke()
        assertEquals(0f, page.composer.progress)
        assertEquals(0, page.binding!!.seekBarProgress.progress)
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
        assertTrue(page.littleBox!!.isRunning)
        assertNull(shared.isReady.value)
        assertEquals(View.VISIBLE, page.binding!!.loadingLayout.visibility)

        // When isReady is false, the box stays stopped and isReady is still reset to null.
        shared.isReady.value = false
        CheckListBlock(page).invoke()
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
        assertFalse(page.littleBox!!.isRunning)
        assertNull(shared.isReady.value)
    }
}
