/*
 * Shows a single-offer paywall screen and reports what the user did back to the caller as a
 * fragment result. onCreate reads the request from the arguments and builds the view model from
 * it. onCreateView inflates the layout and wraps the looked-up views in a binding. onViewCreated
 * fills the texts and cover image from the request, wires the click listeners, and collects the
 * view model's flows to update the price, the error views and whether controls are enabled. Every
 * purchase outcome goes out through sendResult under the request's key, and so does a back press,
 * as Closed; the binding exists only between onCreateView and onDestroyView.
 */
package cosplay.ai.paywall.ui.paywallvariant.manager.presenter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import paywallbinding.ConsumablePaywallBinding
import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.CircularProgressIndicator
import cosplay.ai.core.extensions.restartApp
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallCoverImage
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.paywall.ui.paywallvariant.manager.model.CosplayPaywallRequestData
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.viewmodel.CosplayPaywallViewModel
import cosplay.ai.uimodule.extensions.disable
import cosplay.ai.uimodule.extensions.enable
import cosplay.ai.uimodule.paywallerror.PaywallErrorView
import kotlinx.coroutines.launch
import skintype.SkinTypeClickListener
import support.getParcelableCompat
import res.R
import viewlookup.ViewFinder

class ConsumablePaywallFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside that window; every
     * access uses a safe call, which makes view updates that arrive after the view is gone do
     * nothing.
     */
    internal var binding: ConsumablePaywallBinding? = null

    /**
     * Assigned in onCreate. The back callback registered in onAttach reads it only when back is
     * actually pressed, which happens after onCreate.
     */
    internal lateinit var viewModel: CosplayPaywallViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With the fragment as lifecycle owner, the callback is active only while the fragment is
        // started and is removed when the fragment is destroyed. Because it is created enabled, it
        // takes the back press instead of the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The close analytics event carries the same origin, paywall and filter IDs as
                    // the open event, and it is sent before the Closed result is posted.
                    viewModel.paywallEvent.sendCloseEvent(
                        viewModel.requestData.paywallOrigin.originId,
                        viewModel.requestData.paywallID.paywallID,
                        viewModel.requestData.filterID,
                    )
                    sendResult(CosplayPaywallResultAction.Closed)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be created with arguments that hold a CosplayPaywallRequestData under
        // this key. If the arguments or the entry are missing, the !! throws NullPointerException.
        val requestData: CosplayPaywallRequestData = arguments?.let {
            it.getParcelableCompat(
                "ARGUMENT_KEY_CONSUMABLE_PAYWALL_FRAGMENT_REQUEST",
                CosplayPaywallRequestData::class.java,
            )
        }!!
        // ViewModelProvider scoped to this fragment returns an existing instance when there is
        // one, so the factory, and with it the request passed in here, is used only when no view
        // model exists yet.
        val factory = ViewModelProvider.Factory.from(CosplayPaywallViewModel.getInitializer(requestData))
        viewModel = ViewModelProvider(this, factory)[CosplayPaywallViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Inflated with no parent, so the root's layout params are not resolved against the
        // container.
        val view = layoutInflater.inflate(R.layout.fragment_paywall_consumable, null, false)
        // Each required view is looked up by ID, and a missing one aborts view creation with a
        // NullPointerException that names the resource. The local names do not follow the IDs; the
        // rest of the class reaches these views through the binding under their ID names.
        val existingPurchaseButton: LinearLayout = ViewFinder.findChildViewById(R.id.bottomText, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bottomText)}")
        val existingClosingCrossButton: AppCompatImageView = ViewFinder.findChildViewById(R.id.cancelImage, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.cancelImage)}")
        val existingProgressBar: CircularProgressIndicator = ViewFinder.findChildViewById(R.id.circleProgressBarInf, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.circleProgressBarInf)}")
        val existingPaymentErrorMessageTop: TextView = ViewFinder.findChildViewById(R.id.continueBtn, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.continueBtn)}")
        val existingPaymentErrorMessageBottom: ConstraintLayout = ViewFinder.findChildViewById(R.id.continueBtnHolder, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.continueBtnHolder)}")
        val existingSkuContainer: ConstraintLayout = ViewFinder.findChildViewById(R.id.firstOffer, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.firstOffer)}")
        val existingSkuTitle: TextView = ViewFinder.findChildViewById(R.id.firstOfferDetail, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.firstOfferDetail)}")
        val existingSkuSubtitle: TextView = ViewFinder.findChildViewById(R.id.firstOfferExp, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.firstOfferExp)}")
        // The result here is discarded, so this lookup and the other unassigned ones only require
        // the view to exist in the layout.
        ViewFinder.findChildViewById<TextView>(R.id.firstPriceText, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.firstPriceText)}")
        val existingSkuRadio: AppCompatRadioButton = ViewFinder.findChildViewById(R.id.firstRadio, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.firstRadio)}")
        val existingGoogleError: PaywallErrorView = ViewFinder.findChildViewById(R.id.googleError, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.googleError)}")
        ViewFinder.findChildViewById<Guideline>(R.id.guidelineEnd, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guidelineEnd)}")
        ViewFinder.findChildViewById<Guideline>(R.id.guidelineHalf, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guidelineHalf)}")
        ViewFinder.findChildViewById<Guideline>(R.id.guidelineStart, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guidelineStart)}")
        val existingNetworkError: TextView = ViewFinder.findChildViewById(R.id.networkError, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.networkError)}")
        val existingImageLink: ImageView = ViewFinder.findChildViewById(R.id.paywallImage, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.paywallImage)}")
        val existingSkuOneBenefit: TextView = ViewFinder.findChildViewById(R.id.premiumExp, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.premiumExp)}")
        ViewFinder.findChildViewById<TextView>(R.id.premiumExpSecond, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.premiumExpSecond)}")
        val existingSkuTwoBenefit: TextView = ViewFinder.findChildViewById(R.id.privacyPolicy, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.privacyPolicy)}")
        val existingOfferingDescription: TextView = ViewFinder.findChildViewById(R.id.proCreate, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.proCreate)}")
        val existingOfferingTitle: TextView = ViewFinder.findChildViewById(R.id.termsofuse, view)?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.termsofuse)}")

        return view.also {
            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            // The views are passed by position, so their order has to match the binding
            // constructor's parameters.
            binding = ConsumablePaywallBinding(
                view as ConstraintLayout,
                existingPurchaseButton,
                existingClosingCrossButton,
                existingProgressBar,
                existingPaymentErrorMessageTop,
                existingPaymentErrorMessageBottom,
                existingSkuContainer,
                existingSkuTitle,
                existingSkuSubtitle,
                existingSkuRadio,
                existingGoogleError,
                existingNetworkError,
                existingImageLink,
                existingSkuOneBenefit,
                existingSkuTwoBenefit,
                existingOfferingDescription,
                existingOfferingTitle
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment instance
        // itself may live on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in the view lifecycle scope, so the suspending send is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch { sendOpenEvent() }
        viewModel.init()
        // Only the CustomConsumable variant replaces the header, subtitle and expiry texts; every
        // other variant keeps the texts defined in the layout.
        when (val paywallData = viewModel.requestData.paywallUiData) {
            is PaywallUiData.CustomConsumable -> {
                binding?.proCreate?.setText(paywallData.headerId)
                binding?.premiumExp?.setText(paywallData.subtitleId)
                // When productExpArg is present, it fills the format placeholder in the productExp
                // string; when it is null, productExp is used unformatted.
                binding?.firstOfferExp?.text = paywallData.productExpArg?.let {
                    getString(paywallData.productExp, it)
                } ?: getString(paywallData.productExp)
            }

            else -> Unit
        }

        // Each cover variant loads into paywallImage through Glide. Default loads the bundled
        // avatar drawable, Resource loads its drawable ID, and URL loads the remote image and
        // shows its placeholder until that arrives.
        when (val coverImageResource = viewModel.requestData.paywallUiData.paywallCoverImage) {
            PaywallCoverImage.Default -> binding?.let {
                Glide.with(requireContext())
                    .load(R.drawable.paywall_avatar)
                    .into(it.paywallImage)
            }

            is PaywallCoverImage.Resource -> binding?.let {
                Glide.with(requireContext())
                    .load(coverImageResource.resourceId)
                    .into(it.paywallImage)
            }

            is PaywallCoverImage.URL -> binding?.let {
                Glide.with(requireContext())
                    .load(coverImageResource.imageURL)
                    .placeholder(coverImageResource.placeholder)
                    .into(it.paywallImage)
            }
        }

        // The single offer is shown as already selected.
        binding?.firstRadio?.isChecked = true

        binding?.let {
            // Insets for the root view are handed to InsetsListener together with the current
            // binding.
            ViewCompat.setOnApplyWindowInsetsListener(view, InsetsListener(it))
        }

        binding?.let {
            // Both link listeners receive the binding and this fragment.
            it.termsofuse.setOnClickListener(SkinTypeClickListener(1, it, this))
            it.privacyPolicy.setOnClickListener(SuperResUseCase(it, this))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // While a purchase is running, every control that disableControls covers is off; they
            // are turned back on when isPurchasing emits false.
            viewModel.isPurchasing.collect { isLoading ->
                if (isLoading) disableControls() else enableControls()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted purchase result is posted as a fragment result, so a later emission
            // replaces any result the caller has not yet consumed under the same key.
            viewModel.purchaseResult.collect { sendResult(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The price shown in firstOfferDetail comes from the view model and is replaced on
            // each emission of priceFlow.
            viewModel.priceFlow.collect { binding?.firstOfferDetail?.text = it }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each error view is visible exactly while its flow's latest value is true.
            viewModel.networkErrorFlow.collect { binding?.networkError?.isVisible = it }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.googleErrorFlow.collect { binding?.googleError?.isVisible = it }
        }

        // The purchase and close listeners receive the fragment itself, so they can reach its view
        // model, binding and sendResult.
        binding?.continueBtnHolder?.setOnClickListener(
            ConsumablePurchaseClickListener(
                this@ConsumablePaywallFragment,
            ),
        )
        binding?.bottomText?.setOnClickListener(
            ConsumableCloseClickListener(
                this@ConsumablePaywallFragment,
            ),
        )
        // Retry on the billing error view relaunches the whole app instead of retrying in place.
        binding?.googleError?.setOnRetryClickListener {
            restartApp(requireContext())
        }
    }

    /**
     * Sends the same three IDs that the back handler's close event uses.
     */
    private suspend fun sendOpenEvent() {
        viewModel.paywallEvent.sendOpenEvent(
            viewModel.requestData.paywallOrigin.originId,
            viewModel.requestData.paywallID.paywallID,
            viewModel.requestData.filterID,
        )
    }

    /**
     * Turns off the purchase holder (both enabled and clickable), the offer, the bottom text and
     * both links, and calls disable() on the progress indicator. The network and billing error
     * views are left unchanged, and nothing happens when there is no view.
     */
    fun disableControls() {
        binding?.apply {
            continueBtnHolder.apply {
                isEnabled = false
                isClickable = false
            }
            firstOffer.isEnabled = false
            bottomText.isEnabled = false
            circleProgressBarInf.disable()
            termsofuse.isEnabled = false
            privacyPolicy.isEnabled = false
        }
    }

    companion object {
        /**
         * Declared as an extension inside the companion, yet callable unqualified in the fragment
         * because companion members are in scope there. It restores every flag that
         * disableControls clears.
         */
        fun ConsumablePaywallFragment.enableControls() {
            binding?.apply {
                continueBtnHolder.apply {
                    isEnabled = true
                    isClickable = true
                }
                firstOffer.isEnabled = true
                bottomText.isEnabled = true
                circleProgressBarInf.enable()
                termsofuse.isEnabled = true
                privacyPolicy.isEnabled = true
            }
        }
    }

    /**
     * Posts under the caller's requestKey. The listener must read the action with the key
     * RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG, and bundleOf throws IllegalArgumentException if the
     * action is not a type a Bundle can hold.
     */
    fun sendResult(action: CosplayPaywallResultAction) {
        setFragmentResult(
            viewModel.requestData.requestKey,
            bundleOf("RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG" to action),
        )
    }
}
