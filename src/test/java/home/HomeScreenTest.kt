/*
 * Drives the app under Robolectric from the splash activity into MainActivity and checks the home
 * screen's rows, a row tap, a section header, an effect tile, a deep link and the bottom tabs.
 * Every test goes through startMain. It runs the splash, drops the intents the splash started,
 * runs the splash's hand-over and builds MainActivity from the one intent that hand-over started.
 * The MainActivity extensions idle the main looper before they read the navigation host's current
 * fragment or destination. homeList waits for the home adapter's rows, then lays the list out at a
 * fixed size so that view holders exist for the taps.
 */
package home

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.SplashAc
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.SplashNavigationRunnable
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.media3.exoplayer.ExoPlayer
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import cosplay.ai.aiavatars.history.HistoryFragment
import cosplay.ai.aiavatars.steps.selectgender.SelectGenderTypeFragmentArgs
import cosplay.ai.aiavatars.steps.steptwo.StepTwoFragmentArgs
import cosplay.ai.home.HomeFragment
import cosplay.ai.home.adapter.horizontal.HomeHorizontalItemVideoData
import cosplay.ai.home.adapter.horizontal.HomeListHorizontalData
import cosplay.ai.home.adapter.section.Home4GridData
import cosplay.ai.home.adapter.upgrade.HomeUpgradePaywallData
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragment
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallType
import cosplay.ai.settings.ui.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import shell.AppServers

/** The main screen from the app's start: the home's rows (the app's own defaults), a tile, a link, the tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class HomeScreenTest : AppServers() {

    private val app = RuntimeEnvironment.getApplication() as App

    // The main screen as the splash hands over to it, the splash opened with [link].
    private fun startMain(link: Uri? = null): ActivityController<MainActivity> {
        // setup() takes the splash through create, start and resume; when link is null the intent
        // carries no data.
        val splash = Robolectric.buildActivity(SplashAc::class.java, Intent().setData(link)).setup().get()
        // Drains the intents started so far, so the next one read after the hand-over is the one
        // the hand-over started, not one the splash started while it set up.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // Runs the splash's hand-over directly on this thread, so the test does not wait for it to
        // be posted.
        SplashNavigationRunnable(splash, 0).run()
        // Builds MainActivity from exactly the intent the hand-over started, so its extras and
        // data, including any link, reach the main screen.
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    private fun MainActivity.screen(): Fragment {
        // Navigation commits its fragment transactions through posted work, so the looper is idled
        // first; otherwise the primary fragment may still be the previous screen.
        shadowOf(Looper.getMainLooper()).idle()
        val host = supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment
        // The navigation host marks the current destination's fragment as primary, so this is the
        // screen on top; the !! makes a missing one fail at once.
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * Id of the nav controller's current destination, compared against the R.id values of
     * nav-graph destinations.
     */
    private val MainActivity.at: Int get() = navController!!.currentDestination!!.id

    // The home's list once its rows came, the upgrade row on top.
    private fun MainActivity.homeList(): RecyclerView {
        val home = screen() as HomeFragment
        // Polls for up to 10 seconds, idling the main looper so posted list updates apply and
        // sleeping 10 ms so that background loads can finish.
        val end = System.currentTimeMillis() + 10_000
        // The loop ends when the upgrade row is first or when the deadline passes; after a timeout
        // the lookups that follow fail instead of hanging.
        while (home.homeAdapter.currentList.firstOrNull() !is HomeUpgradePaywallData && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val list = home.requireView().findViewById<RecyclerView>(R.id.homeList)
        // A Robolectric view is not laid out by itself, so the list is measured and laid out at
        // 1080 by 20000 pixels to bind rows far down the list into view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return list
    }

    /**
     * Finds the first item of the given class in the adapter's list and returns its bound row
     * view; a missing item gives index -1, no holder is found and the !! fails.
     */
    private fun RecyclerView.rowOf(kind: Class<*>): View =
        findViewHolderForAdapterPosition((adapter as ji.HomeAdapter).currentList.indexOfFirst { kind.isInstance(it) })!!.itemView

    @Test
    fun homeShowsARowOfEachKindFromTheAppsDefaultsAndItsUpgradeRowOpensTheUpgradePaywall() {
        val main = startMain().get()
        val list = main.homeList()
        // each of the 15 kinds that HomeAdapter draws
        assertEquals(15, (list.adapter as ji.HomeAdapter).currentList.map { it.javaClass }.toSet().size)

        // Clicking the row must navigate to the paywall manager destination and pass a request of
        // the upgrade type.
        list.rowOf(HomeUpgradePaywallData::class.java).performClick()
        assertEquals(R.id.paywallManagerFragment, main.at)
        // The request is read back from the current back stack entry's arguments under the
        // fragment's own key, using the typed getParcelable.
        val request = main.navController!!.currentBackStackEntry!!.arguments!!
            .getParcelable(PaywallManagerFragment.ARGUMENT_KEY_REQUEST, PaywallManagerFragmentRequest::class.java)!!
        assertEquals(PaywallType.PAYWALL_UPGRADE, request.paywallType)
    }

    @Test
    fun aSectionsHeaderOpensItsClipsWhosePlayersStayLive() {
        val main = startMain().get()
        val list = main.homeList()
        // Takes the first video item of the first horizontal section before the tap, so that its
        // player can still be checked after the screen changes.
        val clip = (list.adapter as ji.HomeAdapter).currentList.filterIsInstance<HomeListHorizontalData>()
            .first().items!!.filterIsInstance<HomeHorizontalItemVideoData>().first()
        // The click goes to the section's header wrapper, not the whole row, and the looper is
        // idled afterwards because the navigation is posted.
        list.rowOf(HomeListHorizontalData::class.java).findViewById<View>(R.id.sectionIdWrapper).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.featureDetailFragment, main.at)
        // Leaving the home for the section's detail must not release the player held by the clip's
        // item.
        assertFalse((clip.player as ExoPlayer).isReleased)
    }

    @Test
    fun anAiEffectTileOfTheHomeOpensItsFlow() {
        val main = startMain().get()
        // getBackStackEntry throws IllegalArgumentException when the destination is not on the
        // back stack, so the call below acts as the assertion.
        main.homeList().rowOf(Home4GridData::class.java).performClick()
        // the edit screen (which asks the gallery for its photo) is on the back stack
        main.navController!!.getBackStackEntry(R.id.aiEffectsContainerFragment)
    }

    @Test
    fun aLinkOpensItsFlowWhenTheMainScreenStartsAndWhenItIsHandedAnother() {
        // A link with flow_id, path and collection in its query; the main screen must open the
        // gender choice with those three values as its first arguments.
        val controller = startMain(Uri.parse("https://open.example/flow?flow_id=gender_sample&path=aiAvatar&collection=c1"))
        val main = controller.get()
        assertEquals(R.id.selectGenderTypeFragment, main.at)
        assertEquals(SelectGenderTypeFragmentArgs("gender_sample", "aiAvatar", "c1", 0), SelectGenderTypeFragmentArgs.fromBundle(main.screen().requireArguments()))

        // Pops the gender screen, then hands a second intent to the running activity through
        // newIntent, so link handling is checked in onNewIntent as well as at start.
        main.navController!!.popBackStack()
        controller.newIntent(Intent(main, MainActivity::class.java).setData(Uri.parse("https://open.example/flow?flow_id=sample&collection=c2")))
        assertEquals(R.id.stepTwoFragment, main.at)
        // A link without a path opens step two instead, whose first argument comes out as
        // faceSwapRoop and whose third is null.
        assertEquals(StepTwoFragmentArgs("faceSwapRoop", "sample", null, "c2"), StepTwoFragmentArgs.fromBundle(main.screen().requireArguments()))
    }

    @Test
    fun historyAndSettingsOpenFromTheMainScreensTabsAndTheSettingsRowsCanBeRead() {
        val main = startMain().get()
        // The bottom tab views carry the ids of the destinations they open, so clicking the view
        // with a destination id switches to that tab.
        main.findViewById<View>(R.id.historyFragment).performClick()
        assertTrue(main.screen() is HistoryFragment)

        main.findViewById<View>(R.id.settingsFragment).performClick()
        val settings = main.screen() as SettingsFragment
        val list = settings.requireView().findViewById<RecyclerView>(R.id.settingsList)
        // measure(0, 0) passes unspecified specs, so the list sizes itself; the layout at 1080 by
        // 1920 then binds its first rows.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // The settings header's text colour is checked against the theme's background colour, and
        // the contrast ratio must exceed 4.5.
        val text = list.getChildAt(0).findViewById<TextView>(R.id.headerSettings).currentTextColor
        // With resolveRefs set to true, the resolved colour value lands in data, which is the form
        // calculateContrast takes.
        val background = TypedValue().also { main.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data
        assertTrue(ColorUtils.calculateContrast(text, background) > 4.5)

        // Going back through the home tab must show HomeFragment again.
        main.findViewById<View>(R.id.homeFragment).performClick()
        assertTrue(main.screen() is HomeFragment)
    }
}
