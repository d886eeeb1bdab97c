package cosplay.ai.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cosplay.ai.core.base.ui.HiltFragments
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
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import databinding.requireChild
import ji.HomeAdapter
import paywall.PaywallProductProvider
import prefs.CoreSharedPref
import javax.inject.Inject

/**
 * The home list: the rows handed in [ARG_ITEMS], drawn by [HomeAdapter]. A section's header
 * opens the section in [FeatureDetailFragment]; any other tapped row goes to the host as the
 * fragment result [FeatureDetailFragment.REQUEST_KEY]. Each clip row gets its own player while
 * the view lives.
 */
class HomeFragment : Fragment() {

    @Inject
    lateinit var coreSharedPref: CoreSharedPref

    @Inject
    lateinit var subscriptionInfoList: PaywallProductProvider

    val homeAdapter = HomeAdapter { onItemClick(it) }

    private val players = mutableListOf<ExoPlayer>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (HiltFragments.componentOf(this) as HomeFragmentInjector?)?.injectHomeFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.requireChild<RecyclerView>(R.id.homeList)
        list.layoutManager = GridLayoutManager(view.context, 2)
        list.adapter = homeAdapter
        val items = BundleCompat.getParcelableArrayList(requireArguments(), ARG_ITEMS, BaseAdapterData::class.java)
        items?.forEach { attachPlayer(it) }
        homeAdapter.submitList(items)
    }

    private fun attachPlayer(item: BaseAdapterData) {
        val player by lazy { ExoPlayer.Builder(requireContext()).build().also { it.volume = 0f; players.add(it) } }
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

    fun onItemClick(item: Any?) {
        val section = when (item) {
            is HomeSectionData -> FeatureDetailFragment.newInstance(item.title, item.items)
            is HomeListHorizontalData -> FeatureDetailFragment.newInstance(item.title, item.items)
            is HomeSquareListData -> FeatureDetailFragment.newInstance(item.title, item.items)
            else -> null
        }
        if (section == null) {
            setFragmentResult(FeatureDetailFragment.REQUEST_KEY, bundleOf(FeatureDetailFragment.KEY_ITEM to item))
            return
        }
        parentFragmentManager.beginTransaction()
            .replace((requireView().parent as View).id, section)
            .addToBackStack(null)
            .commit()
    }

    override fun onPause() {
        super.onPause()
        players.forEach { it.pause() }
    }

    override fun onResume() {
        super.onResume()
        players.forEach { it.play() }
    }

    override fun onDestroyView() {
        homeAdapter.releaseVideoPlayers()
        players.forEach { it.release() }
        players.clear()
        super.onDestroyView()
    }

    companion object {
        const val ARG_ITEMS = "items"

        fun newInstance(items: List<BaseAdapterData>) = HomeFragment().apply {
            arguments = bundleOf(ARG_ITEMS to ArrayList(items))
        }
    }
}
