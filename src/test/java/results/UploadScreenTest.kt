/*
 * Runs the app's real navigation from the upload screen through the result list into a result's
 * detail, with the generation and verify servers from AppServers running locally. The upload of
 * two selfies must create a pack that the server completes, and the list then opens on its
 * correlation id. From the detail, the 4K save and the unlock button each open the paywall host
 * with a request whose paywall id is checked. A purchase result posted to that host makes the
 * detail fetch an enlarged copy.
 */
package results

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.AppComponentImpl
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import cosplay.ai.aiavatars.common.data.model.common.UploadBaseArg
import cosplay.ai.aiavatars.result.resultdetail.ResultDetailFragmentAll
import cosplay.ai.aiavatars.result.resultlist.ResultListFragment
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragment
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import bindings.ResultItemBinding
import cosplay.ai.aiavatars.result.resultlist.adapter.ResultItemAdapterDelegate
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shell.AppHost
import shell.AppServers
import steps.at
import steps.await
import steps.laidOut
import steps.screen
import steps.setOnline
import steps.startMain

/** The upload, the result list and its detail, as the app runs them against the generation server's stand-in. */
@RunWith(AppHost::class)
@Config(application = App::class)
class UploadScreenTest : AppServers() {

    /**
     * Reads the request the paywall host was opened with from its arguments; the cast fails if the
     * current screen is not the paywall host.
     */
    private fun request(host: Fragment) =
        (host as PaywallManagerFragment).requireArguments().getParcelable(PaywallManagerFragment.ARGUMENT_KEY_REQUEST, PaywallManagerFragmentRequest::class.java)!!

    @Test
    fun theUploadSendsEachPictureAndFollowsThePackIntoItsResultsWhoseDetailGetsA4kCopyOnceBought() {
        setOnline(true)
        val app = RuntimeEnvironment.getApplication() as App
        // Two blank 4x2 PNGs written to temporary files act as the selected pictures.
        val pictures = (1..2).map { File.createTempFile("selfie", ".png").apply { ImageIO.write(BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB), "png", this) } }
        val main = startMain()
        main.navController!!.navigate(
            R.id.uploadFragment, bundleOf("uploadArg" to UploadBaseArg(route = "aiAvatar", flowType = "pro", selectedImages = ArrayList(pictures.map { it.path })))
        )
        // The screen asks for the pack's state every 3 s.
        await(1000) { main.at == R.id.resultListFragment }
        val list = main.screen() as ResultListFragment
        // Room rejects queries on the main thread by default, so the pack is read on the IO
        // dispatcher through the app's own repository.
        val pack = runBlocking(Dispatchers.IO) {
            (app.generatedComponent() as AppComponentImpl).repositoryProvider.get().findCosplayResult(list.requireArguments().getString("correlationId")!!)
        }!!
        // There is one upload URL per selected picture.
        assertEquals(2, pack.uploadUrlResponse!!.upload_urls!!.size)
        assertEquals("completed", pack.resultUiData!!.process!!.status)
        val picture = pack.resultUiData!!.content!!.first().url!!

        // A tile's share sends its picture's address; a tap opens it in the detail.
        val tile = list.binding!!.resultList.laidOut().findViewHolderForAdapterPosition(0) as ResultItemAdapterDelegate.ResultItemViewHolder
        (tile.binding as ResultItemBinding).shareButton.performClick()
        // The share button starts a chooser, and the shared address is inside the intent it wraps
        // under EXTRA_INTENT.
        val sheet = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(picture, sheet.getStringExtra(Intent.EXTRA_TEXT))
        tile.itemView.performClick()
        val detail = main.screen() as ResultDetailFragmentAll

        // Unsubscribed, the 4K copy is behind the upgrade paywall; a purchase asks for the copy.
        detail.binding!!.saveToPhotos4k.performClick()
        val host = main.screen() as PaywallManagerFragment
        val request = request(host)
        assertEquals(PaywallID.UPGRADE_QUALITY_YEARLY, request.paywallId)
        assertEquals(picture, detail.viewModel.latestSelected4k)
        // Posting the Purchased result under the request's key on the host's child fragment
        // manager delivers the purchase as if the paywall had completed it.
        host.childFragmentManager.setFragmentResult(request.requestKey, bundleOf("RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG" to CosplayPaywallResultAction.Purchased("token")))
        // The copy's URL must point under the server's output path, and the detail stays on screen
        // afterwards.
        await(1000) { detail.viewModel.superResUrl.value?.startsWith(generation.baseUrl + "output/") == true }
        assertEquals(R.id.resultDetailFragmentAll, main.at)

        // Unlock opens the resubscribe paywall; save goes back to the list.
        detail.binding!!.unlockHolder.performClick()
        assertEquals(PaywallID.RESUBSCRIBE_PAYWALL, request(main.screen()).paywallId)
        // Popping the back stack leaves the resubscribe paywall and returns to the detail.
        main.navController!!.popBackStack()
        (main.screen() as ResultDetailFragmentAll).binding!!.saveToPhotos.performClick()
        assertEquals(R.id.resultListFragment, main.at)
    }
}
