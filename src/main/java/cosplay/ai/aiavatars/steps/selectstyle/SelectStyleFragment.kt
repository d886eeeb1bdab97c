/*
 * Style-picking screen of an animated pack. Its view model supplies the rows and the selected
 * styles, and each style row gets an ExoPlayer that is created here and released with the view.
 * Two paths lead to the upload: a Purchased result from the pack's paywall under
 * REQUEST_KEY_PAYWALL, or a PurchaseState.Success on the consumable view model's flow. openUpload
 * copies the picked products into the upload argument, and continue is enabled only while at least
 * one style is picked.
 */
package cosplay.ai.aiavatars.steps.selectstyle

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.GridLayoutManager
import adapterdelegate.DelegateAdapter
import app.result.ResultDao
import app.selectstyle.ui.PromotionPaywallItemDelegate
import app.selectstyle.ui.SelectStyleItemDelegate
import cosplay.ai.aiavatars.R
import cosplay.ai.aiavatars.steps.selectstyle.adapter.SelectStyleData
import cosplay.ai.aiavatars.steps.selectstyle.adapter.SelectStylePromotionPaywallData
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.paywall.ui.PaywallConsumableViewModel
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallCoverImage
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallPathType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.uimodule.extensions.hide
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentSelectStyleBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import prefs.CoreSharedPref
import remoteconfig.RemoteConfigViewModel
import support.getParcelableCompat
import ui.PurchaseState

/**
 * Picks the styles of an animated pack; continue buys the pack (ProContinueClickListener), and once
 * the purchase is verified the upload starts with the picked styles as the pack's products. The
 * promotion row opens the pack's paywall, whose purchase does the same.
 */
@AndroidEntryPoint
class SelectStyleFragment : Hilt_SelectStyleFragment<FragmentSelectStyleBinding, BaseViewModel>() {

    /**
     * Set by the injector in the base class's onAttach, so it cannot be read before attach.
     */
    @Inject
    lateinit var remoteConfig: RemoteConfigViewModel

    @Inject
    lateinit var repository: ResultDao

    @Inject
    lateinit var coreSharedPref: CoreSharedPref

    /**
     * Both view models are scoped to this fragment and outlive its view.
     */
    private val selectStyleViewModel: SelectStyleViewModel by viewModels()

    private val consumableViewModel: PaywallConsumableViewModel by viewModels()

    /**
     * Every player this fragment builds, so that onDestroyView can release them all.
     */
    private val players = ArrayList<ExoPlayer>()

    /**
     * Built with the fragment and kept across views; clicks go to onItemClick.
     */
    private val adapter = DelegateAdapter(::onItemClick, listOf(PromotionPaywallItemDelegate(), SelectStyleItemDelegate()))

    /**
     * Public so that code outside the fragment can reach both view models.
     */
    fun styleViewModel(): SelectStyleViewModel = selectStyleViewModel

    fun paywallViewModel(): PaywallConsumableViewModel = consumableViewModel

    /**
     * Does nothing when there is no binding.
     */
    fun hideLoader() {
        binding?.progressIndicator?.hide()
        binding?.loadingContainer?.hide()
    }

    override fun createBinding() = FragmentSelectStyleBinding.inflate(layoutInflater, null, false)

    /**
     * Hands the style view model to the base class as this screen's view model.
     */
    override fun getViewModel(): BaseViewModel = selectStyleViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called on every view creation.
        selectStyleViewModel.load()
        binding?.styleList?.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = this@SelectStyleFragment.adapter
        }
        // The listener gets the fragment itself.
        binding?.continueContainer?.setOnClickListener(ProContinueClickListener(this))
        // Only a Purchased result opens the upload; any other result leaves the user on this
        // screen.
        setFragmentResultListener(REQUEST_KEY_PAYWALL) { _, bundle ->
            val result = bundle.getParcelableCompat("RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG", CosplayPaywallResultAction::class.java)
            if (result is CosplayPaywallResultAction.Purchased) openUpload()
        }
        // repeatOnLifecycle starts these collectors each time the view reaches STARTED and cancels
        // them when it stops.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    consumableViewModel.purchaseStateFlow.collect {
                        if (it is PurchaseState.Success) {
                            // Reset to Idle first: a StateFlow replays its value to the collector
                            // started on the next STARTED, so a leftover Success would open the
                            // upload again.
                            consumableViewModel.purchaseStateFlow.value = PurchaseState.Idle
                            openUpload()
                        }
                    }
                }
                launch {
                    selectStyleViewModel.items.collect { items ->
                        items.filterIsInstance<SelectStyleData>().filter { it.player == null }.forEach {
                            it.player = ExoPlayer.Builder(requireContext()).build().also { player -> players.add(player) }
                        }
                        // Submitted only after every style row has a player.
                        adapter.submitList(items)
                    }
                }
                // This collect suspends the block itself, so it stays after the two launches.
                selectStyleViewModel.selectedStyles.collect { selected ->
                    binding?.continueContainer?.isEnabled = selected.isNotEmpty()
                }
            }
        }
    }

    /**
     * Row types other than these two are ignored.
     */
    private fun onItemClick(data: Any) {
        when (data) {
            is SelectStyleData -> selectStyleViewModel.onStyleClicked(data)
            is SelectStylePromotionPaywallData -> openPaywall()
        }
    }

    /** The pack's paywall, priced by the number of picked styles. */
    fun openPaywall() {
        val count = selectStyleViewModel.selectedStyles.value.size
        // With no picked style, the paywall does not open.
        if (count == 0) return
        // productExpArg carries the count as text, e.g. "3" for three styles. requestKey routes
        // the result back to the listener set in onViewCreated.
        val request = PaywallManagerFragmentRequest(
            requestKey = REQUEST_KEY_PAYWALL,
            paywallId = PaywallID.AI_AVATAR_PAYWALL,
            paywallOrigin = PaywallOrigin.UNDEFINED,
            paywallPathType = PaywallPathType.mapFromPath("animateDiff"),
            paywallType = PaywallType.PAYWALL_WEEKLY_YEARLY,
            paywallUiData = PaywallUiData.CustomConsumable(
                headerId = R.string.select_style_paywall_title,
                subtitleId = R.string.select_style_paywall_subtitle,
                productExp = R.string.select_style_paywall_product,
                productExpArg = count.toString(),
                paywallCoverImage = PaywallCoverImage.Default
            ),
            filterID = null
        )
        val args = bundleOf("fragmentRequest" to request)
        // An ad hoc NavDirections carries the request under "fragmentRequest".
        navigationCallbacks?.navigateTo(object : NavDirections {
            override val actionId = R.id.action_select_style_to_paywall
            override val arguments = args
        }, null)
    }

    /** Goes on to the upload with the picked styles as the pack's products. */
    fun openUpload() {
        // Nothing happens when no style is picked.
        if (selectStyleViewModel.selectedStyles.value.isEmpty()) return
        // requireArguments throws IllegalStateException when the fragment has no arguments.
        val uploadArg = SelectStyleFragmentArgs.fromBundle(requireArguments()).uploadArg
        // Only animateDiffProducts changes; the rest of the upload argument is passed on as
        // received.
        navigationCallbacks?.navigateTo(
            ActionSelectStyleToUploadNav(
                uploadArg.copy(animateDiffProducts = selectStyleViewModel.selectedProducts()),
                null,
                null
            ),
            null
        )
    }

    override fun onDestroyView() {
        // Players are released before the view goes, and the rows drop them so that the next
        // view's collector builds fresh ones.
        players.forEach { it.release() }
        players.clear()
        selectStyleViewModel.items.value.filterIsInstance<SelectStyleData>().forEach { it.player = null }
        super.onDestroyView()
    }

    companion object {
        /**
         * Used both as the paywall request's requestKey and by the result listener, so the two
         * always match.
         */
        const val REQUEST_KEY_PAYWALL = "SELECT_STYLE_PAYWALL"
    }
}
