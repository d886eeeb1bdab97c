/*
 * Runs the real app from the splash to the style picker, with remote config served locally, and
 * checks the path from picked styles to the upload screen. The config lists four styles, one
 * without an id, which the list drops, leaving anime, clay and ink. Picks go to the paywall view
 * model, which loads a product for the number of picked styles. Continue then buys it, and only
 * after the purchase token is confirmed does navigation pass the picked ids and the route on to
 * the upload screen.
 */
package results

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.SplashAc
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.SplashNavigationRunnable
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity
import android.os.Looper
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInBillingClient
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.remoteconfiglib.RemoteConfigFacade
import cosplay.ai.aiavatars.common.data.model.common.UploadBaseArg
import cosplay.ai.aiavatars.steps.selectstyle.SelectStyleFragment
import cosplay.ai.core.base.network.Status
import libraries.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shell.AppHost
import shell.AppServers
import ui.PurchaseState

/** Select style in the app: picked styles, continue buys their pack, a verified purchase opens the upload. */
@RunWith(AppHost::class)
@Config(application = App::class)
class SelectStyleScreenTest : AppServers() {

    companion object {
        /**
         * Every request to this server, whatever its path, gets the same body, so each
         * remote-config fetch sees these four styles.
         */
        private val config = LocalServer { _, _, _ -> 200 to """{"entries":{"select_style":{"styles":[{"id":"anime"},{"name":"no id"},{"id":"clay"},{"id":"ink"}]}}}""" }

        @BeforeClass
        @JvmStatic
        fun servers() {
            // A new process: the billing and remote config of an earlier App test go.
            PayBoxInstance.payBox = null
            RemoteConfigFacade.manager = null
            // Set before any App of this class starts, so its remote config is fetched from the
            // local server.
            System.setProperty("firebase.remoteconfig.url", config.url)
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            config.stop()
        }
    }

    // Runs the main looper one task at a time, so nothing runs past the step awaited.
    private fun await(check: () -> Boolean) {
        // Gives up silently after 10 s, and the assertion that follows then reports the failure;
        // sleeping while the looper is idle lets background work post its next task.
        val end = System.currentTimeMillis() + 10_000
        val looper = shadowOf(Looper.getMainLooper())
        while (!check() && System.currentTimeMillis() < end) if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
    }

    @Test
    fun continueBuysThePackOfThePickedStylesAndOnlyAVerifiedPurchaseOpensTheUpload() {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashAc::class.java).setup().get()
        // Pops every activity intent the splash started during setup, so the next one read is the
        // one started by the navigation runnable below.
        while (shadowOf(app).nextStartedActivity != null) Unit
        SplashNavigationRunnable(splash, 0).run()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        main.navController!!.navigate(R.id.selectStyleFragment, bundleOf("uploadArg" to UploadBaseArg(route = "animateDiff")))
        shadowOf(Looper.getMainLooper()).idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment
        val screen = host.childFragmentManager.primaryNavigationFragment as SelectStyleFragment
        val binding = screen.binding!!
        val list = binding.styleList
        await { list.adapter!!.itemCount == 3 }
        // The RecyclerView gets a fixed size and a layout so its rows exist as child views for
        // getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // A second tap drops a style; the pack holds the picked ones in list order.
        for (row in listOf(2, 0, 2, 1)) list.getChildAt(row).performClick()
        val paywall = screen.paywallViewModel()
        await { paywall.productsStatusFlow.value == Status.SUCCESS }

        // After a failed load continue shows the waiting state and loads the pack again.
        paywall.productsStatusFlow.value = Status.ERROR
        binding.continueContainer.performClick()
        // Text and progress visibility are compared as a pair so one assertion covers both views.
        assertEquals(app.getString(R.string.start_after_payment) to View.VISIBLE, binding.startText.text to binding.progressIndicator.visibility)
        await { paywall.productsStatusFlow.value == Status.SUCCESS }

        // Two styles buy the second product; unpaid by default, so nothing opens.
        binding.continueContainer.performClick()
        await { paywall.purchaseStateFlow.value is PurchaseState.Cancelled }
        assertEquals(PurchaseState.Cancelled("animate_video_2") to View.GONE, paywall.purchaseStateFlow.value to binding.progressIndicator.visibility)

        StandInBillingClient.setPurchase("animate_video_2", BillingClient.ProductType.INAPP, "pack")
        // The purchase must exist in billing and its token must be confirmed by the verify server
        // before continue leads on.
        verify.confirm("pack")
        binding.continueContainer.performClick()
        await { main.navController!!.currentDestination!!.id == R.id.uploadFragment }
        val arg = BundleCompat.getParcelable(main.navController!!.currentBackStackEntry!!.arguments!!, "uploadArg", UploadBaseArg::class.java)!!
        // Taps on rows 2, 0, 2, 1 leave rows 0 and 1 picked, so the pack is anime then clay, and
        // the route given at navigation is passed through unchanged.
        assertEquals(listOf("anime", "clay") to "animateDiff", arg.animateDiffProducts to arg.route)
    }
}
