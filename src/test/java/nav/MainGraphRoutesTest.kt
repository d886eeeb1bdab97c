/*
 * Boots MainActivity from the intent the splash produces, then moves through its navigation graph
 * using the screens' own click handlers, fragment results and paywall launcher. After each move it
 * checks the current destination id and the arguments the new screen reads. screen() idles the
 * main looper before reading the nav host's primary fragment, so it must follow every move. await
 * and laidOut wait for list data that arrives asynchronously. The history tests seed the
 * repository through the app component before startMain, and the @Before step removes internet for
 * every test.
 */
package nav

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.AppComponentImpl
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.SplashAc
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.SplashNavigationRunnable
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import cosplay.ai.aiavatars.common.data.model.common.UploadAnimatedDiffArgument
import cosplay.ai.aiavatars.common.data.model.common.UploadArgument
import cosplay.ai.aiavatars.common.data.model.result.AnimateDiffResultEntity
import cosplay.ai.aiavatars.common.data.model.result.ContentItem
import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity
import cosplay.ai.aiavatars.common.data.model.result.ResultData
import cosplay.ai.aiavatars.common.data.model.result.ResultProcess
import cosplay.ai.aiavatars.history.HistoryFragment
import cosplay.ai.aiavatars.result.resultdetail.ResultDetailFragmentAll
import cosplay.ai.aiavatars.result.resultdetail.ResultDetailFragmentAllDirections
import cosplay.ai.aiavatars.result.resultlist.ResultListFragment
import cosplay.ai.aiavatars.steps.selectgender.SelectGenderTypeFragment
import cosplay.ai.aiavatars.steps.selectgender.SelectGenderTypeFragmentArgs
import cosplay.ai.aiavatars.steps.selectskin.SelectSkinArgs
import cosplay.ai.aiavatars.steps.selectskin.SelectSkinTypeFragment
import cosplay.ai.aiavatars.steps.steptwo.StepTwoFragment
import cosplay.ai.aiavatars.steps.steptwo.StepTwoFragmentArgs
import cosplay.ai.aiavatars.videoshare.VideoShareFragment
import cosplay.ai.aiavatars.videoshare.VideoShareFragmentArgs
import cosplay.ai.common.data.Deeplink
import cosplay.ai.home.HomeFragment
import cosplay.ai.home.adapter.section.Home4GridData
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragment
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallCoverImage
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallPathType
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import shell.AppHost
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import shell.AppServers

/** The main screen's graph: where the app opens it and where its screens lead, through their own code. */
@RunWith(AppHost::class)
@Config(application = App::class)
class MainGraphRoutesTest : AppServers() {

    private val app = RuntimeEnvironment.getApplication() as App

    @Before
    fun offline() {
        // Without internet nothing asks the generation server (the history's check stays local).
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // ShadowNetworkCapabilities.newInstance() carries no capabilities, so the active network
        // has no INTERNET capability.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance())
    }

    // The main screen as the splash hands over to it.
    private fun startMain(): MainActivity {
        // SplashAc is set up only so the runnable has a live activity. Its own starts are drained,
        // so the intent read afterwards is the runnable's.
        val splash = Robolectric.buildActivity(SplashAc::class.java).setup().get()
        while (shadowOf(app).nextStartedActivity != null) Unit
        // Running the runnable directly on the test thread skips any delay the splash would
        // schedule.
        SplashNavigationRunnable(splash, 0).run()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        // MainActivity is built with that exact intent, so it sees whatever the splash put in it.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * Idling flushes pending fragment transactions, so the primary navigation fragment is the
     * newest destination. The !! fails if the host has none.
     */
    private fun MainActivity.screen(): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        val host = supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * The id of the current destination. It throws if there is no controller or no destination
     * yet.
     */
    private val MainActivity.at: Int get() = navController!!.currentDestination!!.id

    /**
     * Polls for up to 10 seconds while idling the looper. Unlike the paywall tests' waitUntil it
     * does not assert, so a timeout shows up as a later failure.
     */
    private fun await(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Waits for rows and then lays out at 1080 by 1920, so getChildAt(0) and
     * findViewHolderForAdapterPosition return bound rows.
     */
    private fun RecyclerView.laidOut(): RecyclerView {
        await { adapter!!.itemCount > 0 }
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return this
    }

    /**
     * A tile carries only a deeplink. Its collection "c1" reappears as the collection argument of
     * every later step.
     */
    private fun tile(flow: String) = Home4GridData(deeplink = Deeplink(flow_id = flow, collection = "c1"))

    @Test
    fun aHomeTileOpensItsFlowsGenderStepWhoseContinueLeadsToTheSamples() {
        val main = startMain()
        val home = main.screen() as HomeFragment
        // An unknown flow id and a tile with no deeplink both leave home as the current
        // destination.
        home.onItemClick(tile("no_such_flow"))
        home.onItemClick(Home4GridData())
        assertEquals(R.id.homeFragment, main.at)

        home.onItemClick(tile("gender_sample"))
        val gender = main.screen() as SelectGenderTypeFragment
        assertEquals(R.id.selectGenderTypeFragment, main.at)
        // The gender step receives the flow id, the path type "aiAvatar" that the flow maps to,
        // the tile's collection and 0.
        assertEquals(SelectGenderTypeFragmentArgs("gender_sample", "aiAvatar", "c1", 0), SelectGenderTypeFragmentArgs.fromBundle(gender.requireArguments()))

        // Continue goes through the gender fragment's own binding, so its click handler picks the
        // next destination.
        gender.binding!!.continueBtn.performClick()
        val samples = main.screen() as StepTwoFragment
        assertEquals(R.id.stepTwoFragment, main.at)
        // The samples step's arguments come in a different order: path type, flow id, null,
        // collection.
        assertEquals(StepTwoFragmentArgs("aiAvatar", "gender_sample", null, "c1"), StepTwoFragmentArgs.fromBundle(samples.requireArguments()))
    }

    @Test
    fun aSkinFlowsTileGoesThroughTheGenderAndSkinStepsToTheSamplesWithTheFlowsArguments() {
        val main = startMain()
        (main.screen() as HomeFragment).onItemClick(tile("gender_skin_sample"))
        (main.screen() as SelectGenderTypeFragment).binding!!.continueBtn.performClick()
        val skin = main.screen() as SelectSkinTypeFragment
        assertEquals(R.id.selectSkinTypeFragment, main.at)

        // the title row comes first
        skin.binding!!.rwSelectSkinType.laidOut().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The continue click comes after a skin row is picked.
        skin.binding!!.continueBtn.performClick()
        val samples = main.screen() as StepTwoFragment
        assertEquals(R.id.stepTwoFragment, main.at)
        assertEquals(StepTwoFragmentArgs("aiAvatar", "gender_skin_sample", null, "c1"), StepTwoFragmentArgs.fromBundle(samples.requireArguments()))
    }

    @Test
    fun theSamplesStepOpensTheGalleryAndTheGalleryGoesBackToIt() {
        val main = startMain()
        (main.screen() as HomeFragment).onItemClick(tile("sample"))
        val samples = main.screen() as StepTwoFragment
        assertEquals(StepTwoFragmentArgs("faceSwapRoop", "sample", null, "c1"), StepTwoFragmentArgs.fromBundle(samples.requireArguments()))

        samples.binding!!.continueBtn.performClick()
        val gallery = main.screen() as GalleryFragment
        assertEquals(R.id.galleryFragment, main.at)

        // A Cancelled result pops the gallery, so the samples step is on top again.
        gallery.sendResult(GalleryFragmentResult.Cancelled)
        assertTrue(main.screen() is StepTwoFragment)
    }

    @Test
    fun theSamplesPaywallOpensInThePaywallHostWhoseAnswerReachesTheStep() {
        val main = startMain()
        (main.screen() as HomeFragment).onItemClick(tile("sample"))
        val samples = main.screen() as StepTwoFragment

        // The step's launcher navigates to paywallManagerFragment. That host receives the request,
        // and the request's requestKey is the key the step listens on.
        samples.launchWeeklyYearlyPaywall(PaywallOrigin.UNDEFINED, PaywallPathType.mapFromPath("aiAvatar"), PaywallCoverImage.Default)
        val host = main.screen() as PaywallManagerFragment
        assertEquals(R.id.paywallManagerFragment, main.at)
        // This typed getParcelable overload needs API 33 or higher in the Robolectric SDK.
        val request = host.requireArguments().getParcelable(PaywallManagerFragment.ARGUMENT_KEY_REQUEST, PaywallManagerFragmentRequest::class.java)!!

        // The variant's answer: the host hands it to the samples step and leaves; a purchase
        // takes the step on to the gallery.
        host.childFragmentManager.setFragmentResult(
            request.requestKey, bundleOf("RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG" to CosplayPaywallResultAction.Purchased("token"))
        )
        // Purchased takes the step on to the gallery, not just back to itself.
        assertTrue(main.screen() is GalleryFragment)
        assertEquals(R.id.galleryFragment, main.at)
    }

    @Test
    fun aPackInHistoryOpensItsResultsWhoseTapOpensTheDetailOnTheSameViewModel() {
        // The dao comes from the generated component, so the app's screens read the same rows.
        val dao = (app.generatedComponent() as AppComponentImpl).repositoryProvider.get()
        // The insert finishes before startMain, so the history list finds the pack when it first
        // loads.
        runBlocking(Dispatchers.IO) {
            dao.insertCosplayResult(
                CosplayResultEntity(
                    null, "tok", "pack1", 1L, true, "pro",
                    UploadArgument("pro", "tok", "aiAvatar", null, null, "male", null, null, null, null, null, null, null),
                    ResultData(listOf(ContentItem("file:///r.png", "#tag")), ResultProcess("completed", 100)), null
                )
            )
        }
        val main = startMain()
        // History is reached by destination id, since no tap leads to it in this test.
        main.navController!!.navigate(R.id.historyFragment)
        val history = main.screen() as HistoryFragment
        // Tapping the first row opens that pack's result list.
        history.requireView().findViewById<RecyclerView>(R.id.historyList).laidOut().getChildAt(0).performClick()

        val list = main.screen() as ResultListFragment
        assertEquals(R.id.resultListFragment, main.at)
        // "pack1" is the entity's third constructor value and becomes the list's correlationId
        // argument.
        assertEquals("pack1", list.requireArguments().getString("correlationId"))
        list.requireView().findViewById<RecyclerView>(R.id.resultList).laidOut().getChildAt(0).performClick()

        val detail = main.screen() as ResultDetailFragmentAll
        assertEquals(R.id.resultDetailFragmentAll, main.at)
        // The detail reuses the list's view model instance, not a copy.
        assertSame(list.resultListViewModel, detail.viewModel)
    }

    @Test
    fun anAnimatedPackInHistoryOpensItsVideoShare() {
        val dao = (app.generatedComponent() as AppComponentImpl).repositoryProvider.get()
        // This url only has to travel unchanged into the share screen's arguments.
        val video = "http://127.0.0.1:9/v.mp4"
        runBlocking(Dispatchers.IO) {
            dao.insertAnimateDiffResult(
                AnimateDiffResultEntity(
                    null, "a", "video1", 1L, true, "animateDiff",
                    UploadAnimatedDiffArgument(null, null, null, null, "animateDiff", listOf("p1"), null),
                    ResultData(listOf(ContentItem(video, null)), ResultProcess("completed", 100)), null
                )
            )
        }
        val main = startMain()
        main.navController!!.navigate(R.id.historyFragment)
        val history = main.screen() as HistoryFragment
        // The animated pack's history row is itself a RecyclerView, so it is laid out too and its
        // first child is tapped.
        val strip = history.requireView().findViewById<RecyclerView>(R.id.historyList).laidOut().getChildAt(0) as RecyclerView
        strip.laidOut().getChildAt(0).performClick()

        val share = main.screen() as VideoShareFragment
        assertEquals(R.id.videoShareFragment, main.at)
        assertEquals(video, VideoShareFragmentArgs.fromBundle(share.requireArguments()).url)
    }

    @Test
    fun theActionsThatNoRouteAboveRunLeadWhereTheirScreensExpectWithTheArgumentsTheyRead() {
        val graph = startMain().navController!!.graph
        val results = graph.findNode(R.id.result_nav) as NavGraph
        // The node is looked up in the top graph first and then in result_nav. The !! fails if the
        // node or its action is missing.
        fun target(from: Int, action: Int) =
            (graph.findNode(from) ?: results.findNode(from))!!.getAction(action)!!.destinationId
        assertEquals(R.id.result_nav, target(R.id.uploadFragment, R.id.action_upload_to_result_list))
        // An action to result_nav enters that graph at resultListFragment.
        assertEquals(R.id.resultListFragment, results.startDestinationId)
        assertEquals(R.id.uploadFragment, target(R.id.resultDetailFragmentAll, R.id.action_result_detail_to_upload))
        assertEquals(R.id.paywallManagerFragment, target(R.id.resultDetailFragmentAll, R.id.action_result_detail_to_paywall))
        assertEquals(R.id.stepTwoFragment, target(R.id.resultDetailFragmentAll, R.id.action_result_detail_to_sample))
        assertEquals(R.id.selectGenderTypeFragment, target(R.id.resultDetailFragmentAll, R.id.action_result_detail_to_gender_sample))
        assertEquals(R.id.paywallManagerFragment, target(R.id.selectStyleFragment, R.id.action_select_style_to_paywall))
        assertEquals(R.id.uploadFragment, target(R.id.selectStyleFragment, R.id.action_select_style_to_upload_nav))
        assertEquals(R.id.uploadFragment, target(R.id.welcomeVideoFragment, R.id.action_steps_to_upload))
        assertEquals(R.id.homeFragment, target(R.id.videoShareFragment, R.id.action_upload_to_home_nav))

        // The detail's suggestions carry what the samples, gender and skin steps read.
        assertEquals(
            StepTwoFragmentArgs("faceSwapRoop", "sample_multi", null, "c1"),
            StepTwoFragmentArgs.fromBundle(ResultDetailFragmentAllDirections.sampleAction("faceSwapRoop", "c1", null, "sample_multi").arguments)
        )
        assertEquals(
            SelectGenderTypeFragmentArgs("gender_sample", "aiAvatar", "c1", 0),
            SelectGenderTypeFragmentArgs.fromBundle(ResultDetailFragmentAllDirections.genderSampleAction("aiAvatar", "c1", null, "gender_sample").arguments)
        )
        // The skin step's arguments begin with null and place 0 third, after the path type.
        assertEquals(
            SelectSkinArgs(null, "aiAvatar", 0, "c1", "skin_sample"),
            SelectSkinArgs.fromBundle(ResultDetailFragmentAllDirections.skinSampleAction("aiAvatar", "c1", null, "skin_sample").arguments)
        )
    }
}
