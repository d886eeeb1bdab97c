/*
 * Once the view exists, the fragment wires a two-column grid to an adapter whose delegates report
 * taps back through onItemEvent. It then loads the pack named by the correlationId argument into
 * the view model shared over the result_nav graph, unless that view model already holds it. After
 * that it collects the view model's rows into the adapter while the view is at least started.
 * Opening a detail writes the tapped position into the shared view model before navigating, so the
 * next screen finds it there.
 */
package cosplay.ai.aiavatars.result.resultlist

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.GridLayoutManager
import adapterdelegate.DelegateAdapter
import app.adapter.rows.DownloadAllAdapterDelegate
import app.adapter.rows.PromotedAdapterDelegate
import app.adapter.rows.ResultInfoAdapterDelegate
import cosplay.ai.aiavatars.R
import cosplay.ai.aiavatars.result.resultlist.adapter.ResultClickEvent
import cosplay.ai.aiavatars.result.resultlist.adapter.ResultItemAdapterDelegate
import cosplay.ai.core.base.ui.BaseViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentResultListBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import prefs.CoreSharedPref

/**
 * The pictures of one pack (argument `correlationId`): a tap opens the detail carousel on that
 * picture, the share button hands its url to the share sheet.
 */
@AndroidEntryPoint
class ResultListFragment : Hilt_ResultListFragment<FragmentResultListBinding, BaseViewModel>() {

    @Inject
    lateinit var coreSharedPref: CoreSharedPref

    /**
     * Scoped to the result_nav navigation graph, so the other screens of that graph share this
     * instance and its state lives as long as the graph stays on the back stack.
     */
    val resultListViewModel: ResultListViewModel by hiltNavGraphViewModels(R.id.result_nav)

    /**
     * Built once per fragment instance rather than per view, so a re-created view reuses it; every
     * delegate's view holder reports its taps to onItemEvent.
     */
    private val adapter = DelegateAdapter(
        ::onItemEvent,
        listOf(ResultItemAdapterDelegate(), DownloadAllAdapterDelegate(), PromotedAdapterDelegate(), ResultInfoAdapterDelegate())
    )

    override fun createBinding() = FragmentResultListBinding.inflate(layoutInflater, null, false)

    override fun getViewModel(): BaseViewModel = resultListViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.resultList?.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = this@ResultListFragment.adapter
        }
        val correlationId = arguments?.getString("correlationId")
        viewLifecycleOwner.lifecycleScope.launch {
            // Skips the load when the shared view model already holds this pack, for example on
            // return from the detail, so its state is kept; with no argument nothing is loaded and
            // the grid shows whatever the view model already has.
            if (correlationId != null && correlationId != resultListViewModel.correlationId) {
                resultListViewModel.load(correlationId)
            }
            // Starts only after any load has finished in the same coroutine; items is a StateFlow,
            // so each restart first receives the current rows, and collection stops whenever the
            // view drops below STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                resultListViewModel.items.collect { adapter.submitList(it) }
            }
        }
    }

    private fun onItemEvent(event: Any) {
        when (event) {
            is ResultClickEvent.OpenDetail -> {
                // Stored before navigating because the directions carry an empty Bundle; the
                // tapped position reaches the next screen only through the shared view model.
                resultListViewModel.openDetail(event.data.position)
                navigationCallbacks?.navigateTo(object : NavDirections {
                    override val actionId = R.id.action_result_list_to_detail
                    override val arguments = Bundle()
                }, null)
            }
            is ResultClickEvent.Share -> event.data.url?.let { url ->
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
                // A tile without a url shares nothing; the chooser gets no title.
                startActivity(Intent.createChooser(send, null))
            }
        }
    }
}
