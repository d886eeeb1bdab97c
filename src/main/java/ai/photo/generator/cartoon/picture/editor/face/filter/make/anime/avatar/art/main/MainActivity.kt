/*
 * Sets up the navigation host and the bottom tabs, and turns two inputs into a feature flow: a
 * Parcelable home item sent back as a fragment result, and the intent's data Uri. Both become a
 * Deeplink. openFlow maps its flow_id to a FlowType, then maps that FlowType to a navigation
 * action and its argument bundle, which goes through navigateTo. navController is set in onCreate
 * and is null before that.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import cosplay.ai.common.data.Deeplink
import cosplay.ai.common.data.FlowType
import cosplay.ai.core.base.ui.BaseActivity
import cosplay.ai.home.FeatureDetailFragment
import cosplay.ai.home.adapter.carousel.HomeCarouselData
import cosplay.ai.home.adapter.carousel.HomeCarouselVideoData
import cosplay.ai.home.adapter.horizontal.HomeHorizontalItemData
import cosplay.ai.home.adapter.horizontal.HomeHorizontalItemVideoData
import cosplay.ai.home.adapter.section.Home4GridData
import cosplay.ai.home.adapter.section.Home4GridSquareData
import cosplay.ai.home.adapter.section.Home4GridVideoData
import cosplay.ai.home.adapter.section.Home4GridVideoSquareData
import cosplay.ai.home.adapter.squarelist.HomeSquareListItemData
import cosplay.ai.home.adapter.squarelist.HomeSquareListItemVideoData
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallPathType

/**
 * The main screen: hosts the app's navigation graph (`main_graph`, starting at the home list) with
 * tabs for its top-level destinations (home, history, settings); its screens navigate through
 * [BaseActivity.NavigationCallbacks]. A home tile tapped (the fragment result
 * [FeatureDetailFragment.REQUEST_KEY]) opens the first step of its deeplink's flow, and so does
 * the link the main screen is started with (or handed again), its query parameters under
 * [Deeplink]'s field names.
 */
class MainActivity : Hilt_MainActivity(), BaseActivity.NavigationCallbacks {

    override var navController: NavController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The cast fails if the mainNavHost container holds anything other than a NavHostFragment.
        val host = supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment
        navController = host.navController
        // The listener sits on the host's child fragment manager because the graph's destinations
        // are fragments there. It is tied to this activity's lifecycle, so it stops receiving
        // results once the activity is destroyed.
        host.childFragmentManager.setFragmentResultListener(FeatureDetailFragment.REQUEST_KEY, this) { _, bundle ->
            deeplinkOf(BundleCompat.getParcelable(bundle, FeatureDetailFragment.KEY_ITEM, Parcelable::class.java))
                ?.let { openFlow(it) }
        }
        NavigationUI.setupWithNavController(findViewById<BottomNavigationView>(R.id.mainTabs), host.navController)
        // The link opens only on a fresh start: after recreation the back stack is restored, and
        // opening the link again would push a second copy of its flow.
        if (savedInstanceState == null) openLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent in step with the last link handed over.
        setIntent(intent)
        openLink(intent)
    }

    private fun openLink(intent: Intent?) {
        // An intent with no data Uri opens nothing; missing query parameters become null fields.
        val link = intent?.data ?: return
        openFlow(
            Deeplink(
                link.getQueryParameter("flow_id"), link.getQueryParameter("path"),
                link.getQueryParameter("collection"), link.getQueryParameter("usage_state")
            )
        )
    }

    /**
     * Only these home item classes carry a deeplink; any other item, or null, yields null and the
     * tap is ignored.
     */
    private fun deeplinkOf(item: Parcelable?): Deeplink? = when (item) {
        is HomeCarouselData -> item.deeplink
        is HomeCarouselVideoData -> item.deeplink
        is HomeHorizontalItemData -> item.deeplink
        is HomeHorizontalItemVideoData -> item.deeplink
        is Home4GridData -> item.deeplink
        is Home4GridSquareData -> item.deeplink
        is Home4GridVideoData -> item.deeplink
        is Home4GridVideoSquareData -> item.deeplink
        is HomeSquareListItemData -> item.deeplink
        is HomeSquareListItemVideoData -> item.deeplink
        else -> null
    }

    // Each flow family opens its own first step, with the path falling back as the result
    // detail's suggestions do; an unknown flow opens nothing.
    private fun openFlow(deeplink: Deeplink) {
        // For example, a flow_id that maps to SKIN_SAMPLE with no path opens the skin sample step
        // with path "aiAvatar", the given collection, and flowRef set to the raw flow_id.
        val (action, args) = when (FlowType.mapFromRef(deeplink.flow_id)) {
            // The sample families put the path under flowRef, the flow id under flowTypeRef and
            // the collection under localCollectionId. The skin and gender steps use path,
            // collection and flowRef instead.
            FlowType.SAMPLE, FlowType.SAMPLE_MULTI, FlowType.IMAGE_SAMPLE_MULTI -> R.id.action_home_to_sample to bundleOf(
                "flowRef" to (deeplink.path ?: "faceSwapRoop"), "flowTypeRef" to deeplink.flow_id,
                "localCollectionId" to deeplink.collection
            )
            FlowType.SKIN_SAMPLE -> R.id.action_home_to_skin_sample to bundleOf(
                "path" to (deeplink.path ?: "aiAvatar"), "collection" to deeplink.collection, "flowRef" to deeplink.flow_id
            )
            FlowType.GENDER_SAMPLE, FlowType.GENDER_SKIN_SAMPLE -> R.id.action_home_to_gender_sample to bundleOf(
                "path" to (deeplink.path ?: "aiAvatar"), "collection" to deeplink.collection, "flowRef" to deeplink.flow_id
            )
            // The video step takes no arguments from the link.
            FlowType.VIDEO_SAMPLE -> R.id.action_home_to_video_sample to Bundle()
            // An AI-effect tile's link names no avatar flow but the AI-effect path.
            null -> if (PaywallPathType.mapFromPath(deeplink.path) == PaywallPathType.PATH_AI_EFFECT) {
                R.id.action_home_to_ai_effect to Bundle()
            } else return
        }
        // The action id and the bundle go into an anonymous NavDirections, so both reach
        // navigateTo unchanged.
        navigateTo(object : NavDirections {
            override val actionId = action
            override val arguments = args
        }, null)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the platform's up handling when there is no controller or nothing to pop.
        return navController?.navigateUp() == true || super.onSupportNavigateUp()
    }

    override fun navigateTo(directions: NavDirections, extras: ActivityNavigator.Extras?) {
        // Every screen's navigation request goes through the base activity's navigateSafely.
        navigateSafely(directions, extras)
    }

    override fun onNavigationError() {
        // A failed navigation pops the top destination off the back stack.
        navController?.popBackStack()
    }

    override fun onDialogDismissed() {
    }
}
