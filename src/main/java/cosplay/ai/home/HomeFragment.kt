/*
 * Hilt setup is manual: the fragment acts as its own component manager, injects itself in onAttach
 * and wraps the default view-model factory, so viewModels() gets the Hilt-built HomeViewModel.
 * Rows arrive once into an adapter kept across view recreations. On that first arrival every clip
 * item, including those nested in list rows, gets its own muted ExoPlayer. The players follow the
 * fragment: paused in onPause, played in onResume and released in onDestroy together with the
 * adapter's.
 */
package cosplay.ai.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.ViewModelProvider
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cosplay.ai.aiavatars.steps.common.PaywallRequest
import cosplay.ai.core.base.ui.BaseActivity
import cosplay.ai.home.adapter.aiavatar.HomeBannerVideoData
import cosplay.ai.home.adapter.carousel.HomeCarouselVideoData
import cosplay.ai.home.adapter.horizontal.HomeHorizontalItemVideoData
import cosplay.ai.home.adapter.horizontal.HomeListHorizontalData
import cosplay.ai.home.adapter.quickstart.HomeQuickStartData
import cosplay.ai.home.adapter.section.Home4GridVideoData
import cosplay.ai.home.adapter.section.Home4GridVideoSquareData
import cosplay.ai.home.adapter.section.HomeSectionData
import cosplay.ai.home.adapter.squarelist.HomeSquareListBackgroundData
import cosplay.ai.home.adapter.squarelist.HomeSquareListData
import cosplay.ai.home.adapter.squarelist.HomeSquareListItemVideoData
import cosplay.ai.home.adapter.upgrade.HomeUpgradePaywallData
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallCoverImage
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallPathType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import databinding.requireChild
import ji.HomeAdapter
import paywall.PaywallProductProvider
import prefs.CoreSharedPref
import javax.inject.Inject

/**
 * The home list: the rows of [HomeViewModel] (the remote config's), drawn by [HomeAdapter], with
 * the upgrade row on top while the user is not premium; it opens the upgrade paywall. A section's
 * header opens the section in [FeatureDetailFragment]; any other tapped row goes to the host as
 * the fragment result [FeatureDetailFragment.REQUEST_KEY]. Each clip row gets its own player
 * while the fragment lives.
 */
class HomeFragment : Fragment(), GeneratedComponentManager<Any> {

    @Inject
    lateinit var coreSharedPref: CoreSharedPref

    @Inject
    lateinit var subscriptionInfoList: PaywallProductProvider

    /**
     * Created with the fragment, not the view, so its rows survive a view rebuilt after the back
     * stack.
     */
    val homeAdapter = HomeAdapter { onItemClick(it) }

    /**
     * Every player made by attachPlayer, kept so the lifecycle callbacks can reach them.
     */
    private val players = mutableListOf<ExoPlayer>()

    private val componentManager = FragmentComponentManager(this)

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Wrapping the default factory lets viewModels() build view models through Hilt.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    val viewModel: HomeViewModel by viewModels()

    override fun onAttach(context: Context) {
        // Injection happens on attach, so the fields are set before any view code runs.
        super.onAttach(context)
        (generatedComponent() as HomeFragmentInjector).injectHomeFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.requireChild<RecyclerView>(R.id.homeList)
        list.layoutManager = GridLayoutManager(view.context, 2)
        list.adapter = homeAdapter
        viewModel.rows.observe(viewLifecycleOwner) { rows ->
            // The adapter outlives the view: the rows it holds, the upgrade row among them, stay.
            if (homeAdapter.currentList.isEmpty()) {
                // Players are attached before submitting, so the rows already hold them when the
                // list is handed over.
                rows.forEach { attachPlayer(it) }
                homeAdapter.submitList(rows)
            }
            // The upgrade row is refreshed on every emission, whether or not the list was
            // submitted.
            homeAdapter.updatePaywall(viewModel.upgradeRow())
        }
    }

    private fun attachPlayer(item: BaseAdapterData) {
        // Lazy, so only an item that takes a player builds one, and each call of attachPlayer
        // builds at most one.
        val player by lazy { ExoPlayer.Builder(requireContext()).build().also { it.volume = 0f; players.add(it) } }
        // List rows hold no player themselves; each of their child items gets one through
        // recursion. Other types get nothing.
        when (item) {
            is HomeQuickStartData -> item.player = player
            is HomeBannerVideoData -> item.player = player
            is HomeCarouselVideoData -> item.player = player
            is Home4GridVideoData -> item.player = player
            is Home4GridVideoSquareData -> item.player = player
            is HomeHorizontalItemVideoData -> item.player = player
            is HomeSquareListItemVideoData -> item.player = player
            is HomeListHorizontalData -> item.items?.forEach { attachPlayer(it) }
            is HomeSquareListData -> item.items?.forEach { attachPlayer(it) }
            is HomeSquareListBackgroundData -> item.items?.forEach { attachPlayer(it) }
        }
    }

    /**
     * Takes Any? because the adapter hands over items untyped; null falls through to the fragment
     * result.
     */
    fun onItemClick(item: Any?) {
        // The upgrade row opens the paywall and nothing else.
        if (item is HomeUpgradePaywallData) return openUpgradePaywall()
        val section = when (item) {
            is HomeSectionData -> FeatureDetailFragment.newInstance(item.title, item.items)
            is HomeListHorizontalData -> FeatureDetailFragment.newInstance(item.title, item.items)
            is HomeSquareListData -> FeatureDetailFragment.newInstance(item.title, item.items)
            else -> null
        }
        // Rows that are not sections, video tiles included, go to the host under KEY_ITEM.
        if (section == null) {
            setFragmentResult(FeatureDetailFragment.REQUEST_KEY, bundleOf(FeatureDetailFragment.KEY_ITEM to item))
            return
        }
        // The FeatureDetailFragment instance only builds the arguments; navigation creates its own
        // instance from them.
        findNavController().navigate(R.id.featureDetailFragment, section.arguments)
    }

    private fun openUpgradePaywall() {
        // A fixed request: the yearly special offer, opened from HOME_UPGRADE with the default
        // cover. A host activity without NavigationCallbacks ignores the tap.
        val request = PaywallManagerFragmentRequest(
            "HOME_UPGRADE_PAYWALL", PaywallID.YEARLY_SPECIAL_OFFER, PaywallOrigin.HOME_UPGRADE, PaywallPathType.UNDEFINED,
            PaywallType.PAYWALL_UPGRADE, PaywallUiData.Default(PaywallCoverImage.Default, true), null
        )
        (activity as? BaseActivity.NavigationCallbacks)?.navigateTo(PaywallRequest(request), null)
    }

    override fun onPause() {
        super.onPause()
        // Pausing all clips keeps them from playing while the home is off screen.
        players.forEach { it.pause() }
    }

    override fun onResume() {
        super.onResume()
        // Every player resumes, whichever row it belongs to.
        players.forEach { it.play() }
        // The upgrade row follows the premium state, as it is on each return to the home.
        if (homeAdapter.currentList.isNotEmpty()) homeAdapter.updatePaywall(viewModel.upgradeRow())
    }

    override fun onDestroy() {
        // The adapter's players go first, then this fragment's; clearing the list keeps a released
        // player from being paused or played again.
        homeAdapter.releaseVideoPlayers()
        players.forEach { it.release() }
        players.clear()
        super.onDestroy()
    }
}
