/*
 * Sets up the history screen: Hilt injection through a fragment component manager, a
 * HistoryAdapter whose events come back to onItemEvent, and an observer of HistoryViewModel.items.
 * Each list update first calls releaseAllPlayers, then gives every video item of a horizontal
 * strip a new ExoPlayer, and only then submits the list. Navigation goes through the host
 * activity's NavigationCallbacks using a NavDirections built on the spot.
 */
package cosplay.ai.aiavatars.history

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.LinearLayoutManager
import cosplay.ai.aiavatars.R
import cosplay.ai.aiavatars.history.adapter.HistoryAdapter
import cosplay.ai.aiavatars.history.adapter.HistoryAdapterEvents
import cosplay.ai.aiavatars.history.adapter.HistoryAnimatedDiffData
import cosplay.ai.aiavatars.history.adapter.horizontal.HistoryHorizontalVideoListData
import cosplay.ai.core.base.ui.BaseActivity
import cosplay.ai.core.base.ui.BaseFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import databinding.FragmentHistoryBinding

/**
 * The user's generated packs. A pack opens its results, an animated pack its video; the delete
 * button of an animated pack removes it.
 */
class HistoryFragment : BaseFragment<FragmentHistoryBinding, HistoryViewModel>(), GeneratedComponentManager<Any> {

    /**
     * Provides this fragment's Hilt component, built from its host on first use.
     */
    private val componentManager = FragmentComponentManager(this)

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        // The component is reached through the host, so injection has to wait until super.onAttach
        // has run.
        super.onAttach(context)
        (generatedComponent() as HistoryFragmentInjector).injectHistoryFragment(this)
    }

    /**
     * Lets viewModels() create view models through Hilt's factory, with the default factory as the
     * fallback.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    private val historyViewModel: HistoryViewModel by viewModels()

    /**
     * The adapter is created with the fragment, not the view, so it survives a view being
     * recreated and is attached again in onViewCreated.
     */
    private val adapter = HistoryAdapter(::onItemEvent)

    override fun createBinding() = FragmentHistoryBinding.inflate(layoutInflater, null, false)

    override fun getViewModel() = historyViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.historyList?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@HistoryFragment.adapter
        }
        // Tied to the view's lifecycle, so updates stop when the view goes and requireContext is
        // valid whenever this runs.
        historyViewModel.items.observe(viewLifecycleOwner) { items ->
            adapter.releaseAllPlayers()
            // Players are created after the old ones have been released and before submitList, so
            // each video item of the new list already has its player when the adapter receives it.
            items.filterIsInstance<HistoryHorizontalVideoListData>().forEach { list ->
                list.items?.forEach { it.player = ExoPlayer.Builder(requireContext()).build() }
            }
            adapter.submitList(items)
        }
        // The application context is passed because the check runs in viewModelScope and can
        // outlive this view.
        historyViewModel.refresh(requireContext().applicationContext)
    }

    /**
     * Events arrive as Any, and any other type is ignored. An animated item without a videoUrl
     * opens nothing.
     */
    private fun onItemEvent(event: Any) {
        when (event) {
            is HistoryAdapterEvents.Delete -> historyViewModel.delete(event.data)
            is HistoryAdapterEvents.HistoryItemClicked ->
                navigate(R.id.action_history_to_result_list, bundleOf("correlationId" to event.data.correlationId))
            is HistoryAnimatedDiffData -> event.videoUrl?.let {
                navigate(R.id.action_history_to_video_share, bundleOf("url" to it))
            }
        }
    }

    private fun navigate(action: Int, args: Bundle) {
        (activity as? BaseActivity.NavigationCallbacks)?.navigateTo(object : NavDirections {
            override val actionId = action
            override val arguments = args
        }, null)
    }

    override fun onDestroyView() {
        // Players are released before super.onDestroyView, while the view and the adapter are
        // still in place.
        adapter.releaseAllPlayers()
        super.onDestroyView()
    }
}
