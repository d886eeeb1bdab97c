/*
 * Shows an upgrade paywall whose request data arrives as a fragment argument, with a view model
 * supplying products, purchase state and error flags. onCreate builds the view model from that
 * argument. onViewCreated sends open and view events, starts the view model, loads the image,
 * wires listeners and starts flow collectors. The product flow fills the price labels, and the
 * purchasing flag turns the controls off and on. Purchase results, back presses and the close
 * button all report to the caller through setFragmentResult under the request key, while the
 * binding exists only between onCreateView and onDestroyView.
 */
package cosplay.ai.paywall.ui.paywallvariant.manager.presenter

import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.elvalia.payboxlib.client.product.ProductResult
import com.elvalia.paywalllib.paywalls.reminder.ReminderActionClickListener
import cosplay.ai.core.extensions.restartApp
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.paywall.ui.paywallvariant.manager.model.CosplayPaywallRequestData
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.viewmodel.CosplayPaywallViewModel
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import paywallbinding.FragmentPaywallUpgradeDialogBinding
import paywallresources.DrawableResources
import paywallresources.StringResources
import sharedresources.StringIds
import support.getParcelableCompat

class UpgradePaywallFragment : Fragment() {

    companion object {
        /**
         * Bundle key under which the caller must put the CosplayPaywallRequestData; onCreate reads
         * it back with this key.
         */
        private const val ARGUMENT_KEY_UPGRADE_PAYWALL_FRAGMENT_REQUEST =
            "ARGUMENT_KEY_UPGRADE_PAYWALL_FRAGMENT_REQUEST"

        /**
         * Key inside the result bundle that holds the CosplayPaywallResultAction sent by
         * publishResult.
         */
        private const val RESULT_KEY_UPGRADE_PAYWALL_FRAGMENT_RESULT_ARG =
            "RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG"
    }

    /**
     * Non-null only while the view exists; it is cleared in onDestroyView, so every access goes
     * through a safe call and does nothing once the view is gone.
     */
    internal var binding: FragmentPaywallUpgradeDialogBinding? = null

    /**
     * Assigned in onCreate; the back callback and all view code read it afterwards.
     */
    internal lateinit var viewModel: CosplayPaywallViewModel

    /**
     * The back callback is tied to this fragment's lifecycle, so it stops handling back presses
     * once the fragment is destroyed. Because it is enabled from the start, it replaces the
     * default back behaviour. A back press sends a close event and publishes Closed instead of
     * popping the fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // back pressed callback for handle back button
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.paywallEvent.sendCloseEvent(
                        viewModel.requestData.paywallOrigin.originId,
                        viewModel.requestData.paywallID.paywallID,
                        viewModel.requestData.filterID
                    )
                    publishResult(CosplayPaywallResultAction.Closed)
                }
            }
        )
    }

    /**
     * The request argument is required: if it is missing or of the wrong type, the elvis branch
     * throws NullPointerException. Scoping the provider to this fragment lets the same view model,
     * with its request data, survive configuration changes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize viewModel
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.Factory.from(
                CosplayPaywallViewModel.getInitializer(
                    arguments?.getParcelableCompat(
                        ARGUMENT_KEY_UPGRADE_PAYWALL_FRAGMENT_REQUEST,
                        CosplayPaywallRequestData::class.java
                    ) ?: throw NullPointerException()
                )
            )
        )[CosplayPaywallViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated without a parent; the fragment manager attaches the returned root to the
        // container.
        val inflatedBinding = FragmentPaywallUpgradeDialogBinding.inflate(layoutInflater, null, false)
        binding = inflatedBinding
        return inflatedBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so the destroyed view is not held while the fragment instance
        // lives on.
        binding = null
    }

    /**
     * Steps run in order: events, view model init, static UI, insets, listeners, then collectors.
     * The collectors start only after init has been called.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // send open event
        sendOpenEvent()

        viewModel.logProViewEvent()
        viewModel.init()

        // load packet offer image
        binding?.paywallImagePacket?.let {
            Glide.with(requireContext())
                .load(DrawableResources.gift)
                .into(it)
        }

        // handle product cards design
        binding?.firstRadio?.isChecked = true

        // apply window insets
        binding?.let { safeBinding ->
            ViewCompat.setOnApplyWindowInsetsListener(
                view, BottomInsetsListener(safeBinding)
            )
        }

        // click listeners
        binding?.let { safeBinding ->
            safeBinding.restore.setOnClickListener(RestoreClickListener(safeBinding, this))

            safeBinding.termsofuse.setOnClickListener(TermsOfUseClickListener(safeBinding, this))

            safeBinding.privacyPolicy.setOnClickListener(
                PrivacyPolicyClickListener(
                    safeBinding,
                    this
                )
            )
        }

        // base events
        observeBaseEvents()

        // close button
        binding?.cancelImage?.setOnClickListener {
            viewModel.paywallEvent.sendCloseEvent(
                viewModel.requestData.paywallOrigin.originId,
                viewModel.requestData.paywallID.paywallID,
                viewModel.requestData.filterID
            )
            publishResult(CosplayPaywallResultAction.Closed)
        }

        // error view retry listener
        binding?.googleError?.setOnRetryClickListener {
            // A billing error offers retry only by restarting the whole app.
            restartApp(requireContext())
        }

        // continue button onclick listener
        binding?.continueBtnHolder?.setOnClickListener(ReminderActionClickListener(this, 2))
    }

    /**
     * Launched in the view lifecycle scope, so the suspend call is cancelled if the view is
     * destroyed first.
     */
    private fun sendOpenEvent() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.paywallEvent.sendOpenEvent(
                viewModel.requestData.paywallOrigin.originId,
                viewModel.requestData.paywallID.paywallID,
                viewModel.requestData.filterID
            )
        }
    }

    /**
     * Each collector restarts whenever the view reaches STARTED and is cancelled when it drops
     * below it, so no UI updates arrive while stopped. Because collectLatest is used, a new value
     * cancels any handling still running for the previous one.
     */
    private fun observeBaseEvents() {
        // product prices
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.products.collectLatest { productResult ->
                    handleProductResult(productResult)
                }
            }
        }
        // purchase in progress
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isPurchasing.collectLatest { isLoading ->
                    if (isLoading) disableControls() else enableControls()
                }
            }
        }
        // paywall result
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.purchaseResult.collectLatest { result ->
                    publishResult(result)
                }
            }
        }
        // billing error
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.googleErrorFlow.collectLatest { hasError ->
                    binding?.googleError?.let { if (hasError) it.show() else it.hide() }
                }
            }
        }
        // network error
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.networkErrorFlow.collectLatest { hasError ->
                    binding?.networkError?.let { if (hasError) it.show() else it.hide() }
                }
            }
        }
    }

    /**
     * Runs while isPurchasing is true: it blocks every interactive control and shows the progress
     * spinner. enableControls reverses each change exactly.
     */
    internal fun disableControls() {
        binding?.let {
            it.continueBtnHolder.apply {
                isEnabled = false
                isClickable = false
            }
            it.firstOffer.isEnabled = false
            it.cancelImage.isEnabled = false
            it.circleProgressBarInf.show()
            it.termsofuse.isEnabled = false
            it.restore.isEnabled = false
            it.privacyPolicy.isEnabled = false
        }
    }

    /**
     * Only a Success result changes the UI; null and other results leave it as it is. Only the
     * first two products are used, and a missing one becomes null and is skipped.
     */
    private fun handleProductResult(productResult: ProductResult?) {
        if (productResult is ProductResult.Success) {
            viewModel.productDetailsList =
                listOf(
                    productResult.data.products.getOrNull(0),
                    productResult.data.products.getOrNull(1)
                )

            // A product listed as yearly sets the weekly price label. Any other known product sets
            // a struck-through price, and unknown products are ignored. If both products match the
            // same branch, the second one overwrites the first one's label.
            viewModel.productDetailsList?.forEach { productDetails ->
                if (productDetails != null && viewModel.subsInfoListProvider.getYearlySubscriptionName()
                        .contains(productDetails.productId)
                ) {
                    val costPerYearInMicros = (productDetails.priceMicros)
                    // Divides by 52 weeks and then by one million micros; for example, 52_000_000
                    // micros gives 1.0, shown as "1.00" after the currency symbol.
                    val costPerYear: Double = costPerYearInMicros / 52.0 / 1_000_000
                    val costPerWeek: String =
                        "%.2f".format(costPerYear)
                    val costPerWeekWithSymbol = productDetails.currencySymbol + costPerWeek

                    binding?.firstOfferExp?.text =
                        getString(
                            StringIds.dash_seperator_space,
                            costPerWeekWithSymbol,
                            getString(StringIds.week)
                        )
                } else if (productDetails != null && viewModel.subsInfoListProvider.getAllProductNames()
                        .contains(productDetails.productId)
                ) {
                    // Built from the store's formatted price, followed by the week label.
                    val text =
                        getString(
                            StringIds.dash_seperator_space,
                            productDetails.formattedPrice,
                            getString(StringIds.week)
                        )
                    val spannableString = SpannableStringBuilder(text)
                    // The strikethrough spans the whole text from index 0 to its length.
                    spannableString.setSpan(
                        StrikethroughSpan(),
                        0,
                        text.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding?.firstOfferDetail?.text = spannableString
                } else {
                    // Skips only this product; the loop moves on to the next one.
                    return@forEach
                }
            }
            // Runs after the loop even if neither product matched. It reveals the offer, sets the
            // button text and hides the spinner and both error views.
            binding?.firstOffer?.show()
            binding?.continueBtn?.text = getString(StringResources.btn_continue)
            binding?.circleProgressBarInf?.hide()
            binding?.googleError?.hide()
            binding?.networkError?.hide()
        }
    }

    private fun enableControls() {
        binding?.let {
            it.continueBtnHolder.apply {
                isEnabled = true
                isClickable = true
            }
            it.firstOffer.isEnabled = true
            it.cancelImage.isEnabled = true
            it.circleProgressBarInf.hide()
            it.termsofuse.isEnabled = true
            it.restore.isEnabled = true
            it.privacyPolicy.isEnabled = true
        }
    }

    /**
     * Every outcome is sent through here: close, back and purchase results alike. The result goes
     * under the request key from the request data, with the action stored under the companion's
     * result key.
     */
    private fun publishResult(result: CosplayPaywallResultAction) {
        setFragmentResult(
            viewModel.requestData.requestKey,
            bundleOf(RESULT_KEY_UPGRADE_PAYWALL_FRAGMENT_RESULT_ARG to result)
        )
    }
}
