/*
 * Drives the AI-effect feature end to end through the real activities under the AppHost runner,
 * with the generation server inherited from AppServers. Every test starts with editScreen, which
 * boots the splash, opens the main activity, taps the home's effect tile and answers the gallery
 * with a generated PNG until two effects are listed; share then applies the first effect and waits
 * for the share fragment. The current destination is read through screen(), which drains the main
 * looper first, and await polls for background work for up to 20 seconds. main is set only by
 * editScreen, so screen() and leaveForHome depend on it having run.
 */
package effects

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.SplashAc
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.SplashNavigationRunnable
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import cosplay.ai.aieffects.edit.AiEffectsContainerFragment
import cosplay.ai.aieffects.edit.feature.edit.EditState
import cosplay.ai.aieffects.share.AiEffectShareFragmentNew
import cosplay.ai.aieffects.share.ShareViewModel
import cosplay.ai.aieffects.share.viewpager.AiEffectImageSaveFragment
import cosplay.ai.aieffects.share.viewpager.VideoFragment
import cosplay.ai.share.main.BitmapViewModel
import cosplay.ai.home.HomeFragment
import cosplay.ai.home.adapter.section.Home4GridData
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragment
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallType
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import shell.AppHost
import shell.AppServers

/** The AI-effect job from the app's start: home tile, gallery pick, effect list, apply, share screen. */
@RunWith(AppHost::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's graphics: pictures are really decoded
class AiEffectFlowTest : AppServers() {
    /**
     * Holds the picked photo; JUnit deletes the folder after each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Used as the context for the view model factory and for reading the activities the app has
     * started.
     */
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * The cancel test reads this server's record of cancelled runs.
     */
    private val server = generation
    /**
     * Set in editScreen; screen() and leaveForHome read it, so they can only run after editScreen.
     */
    private lateinit var main: MainActivity

    /**
     * Idles the main looper so pending navigation commits, then returns the nav host's primary
     * fragment, the current destination; the double bang fails the test if none is shown.
     */
    private fun screen(): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * Each round advances the looper clock by 100 ms and sleeps 20 ms of real time so worker
     * threads can progress; fails with "timed out" once 20 s of wall time have passed.
     */
    private fun await(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    // The main screen as the splash opens it; its AI-effect tile, then the gallery's pick of a
    // 4x2 picture whose first pixel is red, until the edit screen lists the effects.
    private fun editScreen(): AiEffectsContainerFragment {
        val splash = Robolectric.buildActivity(SplashAc::class.java).setup().get()
        // Drains every activity start the splash has requested, so the next one read below is the
        // one its navigation step starts.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // Runs the splash's navigation step directly; the intent it starts is then used to build
        // the main activity.
        SplashNavigationRunnable(splash, 0).run()
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val home = screen() as HomeFragment
        // The home list fills asynchronously, so the test waits for the grid section before
        // clicking it.
        await { home.homeAdapter.currentList.any { it is Home4GridData } }
        home.onItemClick(home.homeAdapter.currentList.first { it is Home4GridData }) // the home's own AI-effect tile
        val photo = folder.newFile("photo.png")
        // A 4x2 ARGB image, transparent except for the top-left pixel set to RED, written as PNG
        // so the gallery answer points at a real file.
        ImageIO.write(BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB).apply { setRGB(0, 0, RED) }, "png", photo)
        (screen() as GalleryFragment).sendResult(GalleryFragmentResult.Selected.SingleSelection(photo.path))
        val edit = screen() as AiEffectsContainerFragment
        // Both effects must be bound, because the tests click child 0 or child 1.
        await { edit.binding!!.effectList.childCount == 2 }
        return edit
    }

    private fun share(edit: AiEffectsContainerFragment): AiEffectShareFragmentNew {
        // Right after the click, the edit state must be loading at progress 0 with cancel shown
        // and dismiss hidden.
        edit.binding!!.effectList.getChildAt(0).performClick()
        assertEquals(EditState.LoadingState(0, true, false), edit.viewModel.editState.value)
        // The share fragment is added to the edit screen's own container, not to the nav host, so
        // it is looked up in the child fragment manager.
        await { edit.childFragmentManager.findFragmentById(R.id.aiEffectsContainer) != null }
        return edit.childFragmentManager.findFragmentById(R.id.aiEffectsContainer) as AiEffectShareFragmentNew
    }

    @Test
    fun aTileLeadsToTheEffectOfThePickedPhotoOnTheShareScreenWhoseImagePageSavesAndAsksForPremium() {
        val share = share(editScreen())
        // The share model carries the picked photo's path as the original and the path of the
        // saved result.
        val model = share.viewModel.effectsShareModel!!
        assertTrue(model.originalImage!!.endsWith("photo.png"))
        // the stand-in mirrors the picked photo
        assertEquals(RED, ImageIO.read(File(model.savedFilePath!!)).getRGB(3, 0))

        share.requireView().findViewById<View>(R.id.saveToPhotos).performClick()
        // Same provider and factory on the same fragment, so this returns the BitmapViewModel
        // instance the save button used.
        val saver = ViewModelProvider(share, ViewModelProvider.AndroidViewModelFactory(app))[BitmapViewModel::class.java]
        // Saving is done once a save result has been posted and the share model is no longer
        // saving; then the loading overlay must be gone.
        await { saver.saveResult.isInitialized && !share.viewModel.isSaving.value }
        assertEquals(View.GONE, share.requireView().findViewById<View>(R.id.loadingLayout).visibility)

        // The image page inside the share pager; tapping its filigram view opens the paywall host
        // on the main nav graph.
        val page = share.childFragmentManager.fragments.filterIsInstance<AiEffectImageSaveFragment>().single()
        page.binding!!.filigram.performClick()
        val host = screen() as PaywallManagerFragment
        // The request travels in the paywall host's arguments, and the image page asks for the
        // weekly/yearly paywall.
        val request = host.requireArguments().getParcelable(PaywallManagerFragment.ARGUMENT_KEY_REQUEST, PaywallManagerFragmentRequest::class.java)!!
        assertEquals(PaywallType.PAYWALL_WEEKLY_YEARLY, request.paywallType)
    }

    @Test
    fun theVideoPageMakesTheBeforeAfterSlideshowOfTheResultAndExportsIt() {
        val share = share(editScreen())
        // Switches the pager to the video page at once, with no scroll animation.
        share.requireView().findViewById<ViewPager2>(R.id.shareVP).setCurrentItem(1, false)
        // Scoped to the share fragment, the same instance the video page writes its export paths
        // to.
        val shared = ViewModelProvider(share)[ShareViewModel::class.java]
        val page = share.childFragmentManager.fragments.filterIsInstance<VideoFragment>().single()
        // Five scenes once the slideshow is built: four slides of 3 s and a closing scene of 0 ms,
        // 12 s in all.
        await { page.composer.scenes.size == 5 }
        assertEquals(listOf(3_000L, 3_000L, 3_000L, 3_000L, 0L), page.composer.scenes.map { it.duration })
        // original and result take turns: the result slides share one saved file
        assertEquals(page.composer.scenes[1].key, page.composer.scenes[3].key)
        // The first and last scenes have the same key, so the show ends on the picture it began
        // with.
        assertEquals(page.composer.scenes[0].key, page.composer.scenes[4].key)
        // The export is finished when a path is set and the page's loading is false; the file must
        // not be empty.
        await { shared.videoPath != null && page.loading.value == false }
        assertTrue(File(shared.videoPath!!).length() > 0)

        // sharing again reuses the exported video
        page.runExport(true)
        // A repeated share completes without a new export, so the export folder still holds
        // exactly one file.
        assertEquals(true, shared.shareCompleted.value)
        assertEquals(1, File(shared.videoPath!!).parentFile!!.listFiles()!!.size)

        // Also checks that going back after a finished export returns to the home screen.
        leaveForHome()
    }

    @Test
    fun leavingTheShareScreenAtOnceLeavesTheAppAtHomeWhenThePageWouldHaveExported() {
        // Goes back as soon as the share fragment appears, while the video page would still be
        // exporting.
        share(editScreen())
        leaveForHome()
    }

    // back from the share screen; the main thread runs on past the page's export
    private fun leaveForHome() {
        // One back press, then 40 rounds of 100 ms looper time plus 50 ms of real sleep: about 4 s
        // of looper time and 2 s of wall time for pending work before the home screen is checked.
        main.onBackPressedDispatcher.onBackPressed()
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        assertTrue(screen() is HomeFragment)
    }

    @Test
    fun cancelStopsTheRunOnTheServerAndAFailedRunShowsTheError() {
        val edit = editScreen()
        val binding = edit.binding!!
        // Starts the second effect; it is cancelled before it finishes, so the cancel button must
        // be visible.
        binding.effectList.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, binding.cancel.visibility)
        binding.cancel.performClick()
        // Cancel returns the edit state to idle at once, but the server learns of it later, so the
        // record is awaited.
        assertTrue(edit.viewModel.editState.value is EditState.IdleState)
        await { server.cancelled.isNotEmpty() }

        // the cancelled run's state answers cancelled: the effect fails
        binding.effectList.getChildAt(1).performClick()
        // The failed run shows the error view and adds no share fragment to the container.
        await { edit.viewModel.editState.value is EditState.ErrorState }
        assertEquals(View.VISIBLE, binding.error.visibility)
        assertEquals(null, edit.childFragmentManager.findFragmentById(R.id.aiEffectsContainer))
    }

    @Test
    fun replaceReopensTheGalleryTheBoostOpensThePaywallHostAndBackLeaves() {
        val edit = editScreen()
        // Replace opens the gallery again; cancelling it lands back on an edit screen, whose boost
        // button opens the paywall host.
        edit.binding!!.replace.performClick()
        (screen() as GalleryFragment).sendResult(GalleryFragmentResult.Cancelled)
        (screen() as AiEffectsContainerFragment).binding!!.boost.performClick()
        val host = screen() as PaywallManagerFragment
        val request = host.requireArguments().getParcelable(PaywallManagerFragment.ARGUMENT_KEY_REQUEST, PaywallManagerFragmentRequest::class.java)!!
        // This key ties the paywall's answer to the edit screen's result listener.
        assertEquals("AI_EFFECT_PAYWALL_REQUEST_KEY", request.requestKey)

        // the variant's answer once the server verified the purchase: back on the edit screen, no boost
        host.childFragmentManager.setFragmentResult(request.requestKey, bundleOf(PaywallManagerFragment.RESULT_KEY to CosplayPaywallResultAction.Purchased("weekly")))
        // After the purchase result the boost button is hidden, and back then leaves for home.
        val bought = screen() as AiEffectsContainerFragment
        assertEquals(View.GONE, bought.binding!!.boost.visibility)
        bought.binding!!.back.performClick()
        assertTrue(screen() is HomeFragment)
    }

    private companion object {
        /**
         * The ARGB value written into the photo and expected in the result; toInt is needed
         * because the literal is past the Int range.
         */
        const val RED = 0xFFFF0000.toInt()
    }
}
