/*
 * Shows a paywall with a muted, looping cover video, an offer price and continue, close, terms and
 * privacy controls, and reports the outcome to the caller as a fragment result keyed by the
 * request's requestKey. onCreate reads the request from the arguments and builds
 * CosplayPaywallViewModel from it. onViewCreated sends the open event, sets up the player, wires
 * the click listeners and collects the view model's flows for as long as the view exists. Click
 * handlers call disableViews before their work and enableViews after it, and every product,
 * purchase and detail result also calls enableViews, so controls and spinner toggle together. The
 * player follows the fragment's pause and resume and is released in onDestroyView.
 */
package cosplay.ai.paywall.ui.paywallvariant.manager.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.OptIn
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import cosplay.ai.core.extensions.isConnected
import cosplay.ai.core.extensions.openNetworkSettings
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallCoverVideo
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.paywall.ui.paywallvariant.manager.model.CosplayPaywallRequestData
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.viewmodel.CosplayPaywallViewModel
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import cosplay.ai.uimodule.paywallerror.ObscuredPaywallErrorType
import databinding.PaywallVideoBinding
import kotlinx.coroutines.launch
import support.getParcelableCompat

class ConsumableVideoPaywallFragment : Fragment() {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: CosplayPaywallViewModel
    /**
     * Non-null only between onCreateView and onDestroyView. Every use goes through ?. so callbacks
     * that arrive after the view is gone do nothing.
     */
    internal var binding: PaywallVideoBinding? = null

    /**
     * Built in onViewCreated only for CustomConsumableVideo data. Otherwise it stays null and the
     * lifecycle calls on it are no-ops.
     */
    private var player: ExoPlayer? = null


    /**
     * Locks the same controls that enableViews unlocks and shows the spinner while work is in
     * progress.
     */
    fun disableViews() {

        binding?.apply {

            continueBtnHolder.isEnabled = false
            continueBtnHolder.isClickable = false

            firstOffer.isEnabled = false
            bottomText.isEnabled = false

            (circleProgressBarInf as View).show()

            termsofuse.isEnabled = false
            privacyPolicy.isEnabled = false

        }
    }


    /**
     * Wraps the action in a bundle under a fixed key and posts it with the request's requestKey,
     * so the caller's result listener for that key receives it.
     */
    fun sendResult(defaultPaywallResultAction: CosplayPaywallResultAction) {
        setFragmentResult(
            viewModel.requestData.requestKey,
            bundleOf(
                "RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG" to defaultPaywallResultAction
            )
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this as the owner ties the callback to the fragment's lifecycle, so it is only
        // active while the fragment is started. Because it is enabled, back presses come here;
        // this handler sends Closed but does not pop the fragment itself.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.paywallEvent.sendCloseEvent(
                        viewModel.requestData.paywallOrigin.originId,
                        viewModel.requestData.paywallID.paywallID,
                        viewModel.requestData.filterID
                    )
                    sendResult(CosplayPaywallResultAction.Closed)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the arguments or this key are missing, so the fragment must be created
        // with the request stored under this exact key.
        val requestData =
            arguments?.getParcelableCompat(
                "ARGUMENT_KEY_CONSUMABLE_VIDEO_PAYWALL_FRAGMENT_REQUEST",
                CosplayPaywallRequestData::class.java
            )!!
        // The initializer only runs when this fragment has no view model yet, so a recreated
        // fragment keeps the existing instance and its request data.
        viewModel =
            ViewModelProvider(
                this,
                ViewModelProvider.Factory.from(CosplayPaywallViewModel.getInitializer(requestData))
            )[CosplayPaywallViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater, without attaching to container, and
        // keeps the binding for later use.
        val binding = PaywallVideoBinding.inflate(layoutInflater)
        this@ConsumableVideoPaywallFragment.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // The player is stopped and released before the view goes and then nulled, so a new view
        // builds a fresh player.
        player?.stop()
        player?.release()
        player = null
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        // Exceptions from the player are ignored so that a player fault cannot stop the lifecycle
        // callback from reaching super.
        try {
            player?.pause()
        } catch (exc: Exception) {

        }
        super.onPause()
    }

    override fun onResume() {
        try {
            player?.play()
        } catch (exc: Exception) {

        }
        super.onResume()
    }


    @SuppressLint("ObsoleteSdkInt")
    @OptIn(UnstableApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        @Suppress("DEPRECATION")
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.paywallEvent.sendOpenEvent(
                viewModel.requestData.paywallOrigin.originId,
                viewModel.requestData.paywallID.paywallID,
                viewModel.requestData.filterID
            )
        }

        viewModel.init()
        viewModel.logProViewEvent()

        val paywallUiData = viewModel.requestData.paywallUiData
        // Header and subtitle come from resource ids in the request; other UI data types keep the
        // layout's text.
        if (paywallUiData is PaywallUiData.CustomConsumableVideo) {
            binding?.proCreate?.setText(paywallUiData.headerId)
            binding?.premiumExp?.setText(paywallUiData.subtitleId)
        }

        val videoUiData = viewModel.requestData.paywallUiData
        if (videoUiData is PaywallUiData.CustomConsumableVideo) {
            try {

                val paywallCoverVideo = videoUiData.paywallCoverVideo
                val videoURL =
                    when (paywallCoverVideo) {

                        is PaywallCoverVideo.Resource -> {
                            if (paywallCoverVideo.videoResource != 0) {
                                "android.resource://${requireContext().applicationContext.packageName}/${paywallCoverVideo.videoResource}"
                            } else {
                                ""
                            }
                        }

                        is PaywallCoverVideo.URL -> {
                            paywallCoverVideo.videoUrl
                        }
                    }

                // The cover video loops muted from the start
                val exoPlayer = ExoPlayer.Builder(requireContext()).build()

                // REPEAT_MODE_ONE restarts the single media item each time it ends.
                exoPlayer.repeatMode = Player.REPEAT_MODE_ONE

                val playWhenReady = exoPlayer.playWhenReady
                exoPlayer.playWhenReady = playWhenReady

                // Stored in the field first so that onPause, onResume and onDestroyView can reach
                // the player even if a later step fails.
                this.player = exoPlayer

                val uri = Uri.parse(videoURL)
                val mediaItem: MediaItem = MediaItem.fromUri(uri)
                binding?.paywallVideo?.player = player

                // Each step has its own try, so one failing step does not skip the next. The outer
                // catch ends video setup quietly, and the rest of onViewCreated still runs.
                try {
                    player?.setMediaItem(mediaItem)
                } catch (exc: Exception) {

                }

                try {
                    // Positions the player 5 ms into the clip before prepare; any exception is
                    // swallowed so playback setup still continues.
                    player?.seekTo(5)
                } catch (exc: Exception) {

                }

                try {
                    player?.prepare()
                } catch (exc: Exception) {

                }

                try {
                    player?.volume = 0f
                } catch (exc: Exception) {

                }

                player?.play()

            } catch (exc: Exception) {}
        }

        // The first option starts out selected.
        binding?.firstRadio?.isChecked = true

        binding?.let {
            ViewCompat.setOnApplyWindowInsetsListener(view, PaywallWindowInsetsListener(it))
        }

        binding?.let { binding ->
            binding.termsofuse.setOnClickListener {
                // The links are disabled during the check. When offline, only the network error is
                // shown and no page opens. The views are re-enabled at the end of the same block.
                safeLaunch {

                    disableViews()

                    if (isConnected()) {

                        binding.networkError.visibility = View.GONE

                        openTermsOfUse(termsOfUseConstant = viewModel.termsOfUse)

                    } else {
                        binding.networkError.visibility = View.VISIBLE
                    }

                    enableViews(this@ConsumableVideoPaywallFragment)
                }
            }

            binding.privacyPolicy.setOnClickListener {
                safeLaunch {

                    disableViews()

                    if (isConnected()) {

                        binding.networkError.visibility = View.GONE

                        openPrivacyPolicy(privacyPolicyConstant = viewModel.privacyPolicy)
                    } else {
                        binding.networkError.visibility = View.VISIBLE
                    }

                    enableViews(this@ConsumableVideoPaywallFragment)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps collection running until the view is destroyed. Every error unlocks
            // the views so the user can try again.
            viewModel.purchaseErrorEvent.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.CREATED
            ).collect {

                // Only a connection error is logged and shown in the error view; any other error
                // just re-enables the controls.
                if (it == PurchaseError.CONNECTION_ERROR) {

                    viewModel.paywallEvent.sendEventPurchaseError("connection_error")

                    binding?.googleError?.switchTo(ObscuredPaywallErrorType.CONNECTION_ERROR)

                }

                enableViews(this@ConsumableVideoPaywallFragment)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.purchaseResultEvent.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.CREATED
            ).collect { purchaseResultEvent ->

                when (purchaseResultEvent) {
                    is CosplayPurchaseResultEvent.Success -> {
                        // The result is posted before the fragment is popped, so the caller learns
                        // of the purchase when the paywall closes.
                        sendResult(
                            CosplayPaywallResultAction.Purchased(
                                cosPlayPurchase = purchaseResultEvent.cosPlayPurchase
                            )
                        )
                        parentFragmentManager.popBackStack()
                    }

                    is CosplayPurchaseResultEvent.Canceled -> {

                        enableViews(this@ConsumableVideoPaywallFragment)
                    }

                    is CosplayPurchaseResultEvent.Failure -> {
                        enableViews(this@ConsumableVideoPaywallFragment)
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.productResultEvent.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.CREATED
            ).collect { productResultEvent ->
                when (productResultEvent) {

                    is ProductResultEvent.Success -> {

                        binding?.apply {

                            firstOffer.show()

                            // Uses the first pricing phase of the first plan and throws if either
                            // list is empty. For example, a formattedPrice of "$4.99" gives "Then
                            // $4.99".
                            firstOfferDetail.text =
                                "Then " + productResultEvent.productEntity.planEntityList[0].pricingPhaseList[0].formattedPrice
                        }

                        enableViews(this@ConsumableVideoPaywallFragment)
                    }

                    is ProductResultEvent.Failure -> {
                        enableViews(this@ConsumableVideoPaywallFragment)
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.purchaseDetailResult.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.CREATED
            )
                .collect { purchaseDetailResult ->

                    when (purchaseDetailResult) {
                        is CosplayDetailResultEvent.Success -> {

                            // Both Success and Failure unlock the controls. Empty leaves them as
                            // they are.
                            enableViews(this@ConsumableVideoPaywallFragment)
                        }

                        is CosplayDetailResultEvent.Failure -> {

                            enableViews(this@ConsumableVideoPaywallFragment)
                        }

                        is CosplayDetailResultEvent.Empty -> {}
                    }
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.termsOfUseResultEvent.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.CREATED
            )
                .collect { termsOfUseResultEvent ->
                    when (termsOfUseResultEvent) {
                        is TermsOfUseResultEvent.Success -> {

                            // Replaces the link labels with the text ids from the loaded
                            // constants. On Failure the layout's labels stay.
                            binding?.termsofuse?.setText(termsOfUseResultEvent.termsOfUseConstant.textId)
                            binding?.privacyPolicy?.setText(termsOfUseResultEvent.privacyPolicyConstant.textId)
                        }

                        is TermsOfUseResultEvent.Failure -> {}
                    }
                }
        }
        binding?.continueBtnHolder?.setOnClickListener {

            // Views are re-enabled once viewModel.buy returns inside this block. Purchase events
            // that arrive later also unlock them.
            safeLaunch {

                disableViews()

                if (isConnected()) {

                    binding?.networkError?.visibility = View.GONE

                    viewModel.buy(requireActivity())
                } else {

                    binding?.networkError?.visibility = View.VISIBLE
                }

                enableViews(this@ConsumableVideoPaywallFragment)
            }

        }
        // Acts like back: it sends the same close event and Closed, and it also pops this
        // fragment.
        binding?.bottomText?.setOnClickListener {

            viewModel.paywallEvent.sendCloseEvent(
                viewModel.requestData.paywallOrigin.originId,
                viewModel.requestData.paywallID.paywallID,
                viewModel.requestData.filterID
            )
            sendResult(CosplayPaywallResultAction.Closed)
            parentFragmentManager.popBackStack()
        }

        // Retry opens the system network settings rather than repeating the purchase.
        binding?.googleError?.setOnRetryClickListener {
            requireContext().openNetworkSettings()
        }
    }

    companion object {

        /**
         * Lives in the companion and takes the fragment explicitly. It does nothing once the
         * binding is cleared and reverses exactly what disableViews sets.
         */
        fun enableViews(consumableVideoPaywallFragment: ConsumableVideoPaywallFragment) {

            consumableVideoPaywallFragment.binding?.apply {

                continueBtnHolder.isEnabled = true
                continueBtnHolder.isClickable = true

                firstOffer.isEnabled = true
                bottomText.isEnabled = true

                (circleProgressBarInf as View).hide()

                termsofuse.isEnabled = true
                privacyPolicy.isEnabled = true
            }

        }

        const val DEFAULT_CODE = 0
    }
}
