/*
 * Shows the trial reminder paywall through a view binding and reports a purchase to its caller
 * through the fragment result API. onCreateView inflates the layout and keeps the binding.
 * onViewCreated sends the open event, starts the shared CosplayPaywallViewModel, and wires the
 * insets, scroll, back key and clicks. onDestroyView unhooks the layout listener and drops the
 * binding. Four view-lifecycle coroutines react to the products, the billing and product status,
 * the purchase progress and the purchase outcome.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.purchase.binding.PurchaseBinding
import com.elvalia.payboxlib.client.product.ProductResult
import cosplay.ai.core.base.network.Status
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.paywall.ui.paywallvariant.manager.model.CosplayPaywallRequestData
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.viewmodel.CosplayPaywallViewModel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import paywall.R
import support.getParcelableCompat

/**
 * The trial reminder paywall: the weekly plan with its free trial, told as a three-step timeline.
 * It answers its caller under the request's key; only a verified purchase or restore answers
 * Purchased.
 */
class ReminderPaywallFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Collectors reach it through binding?,
     * so an update that arrives after the view is gone does nothing.
     */
    var binding: PurchaseBinding? = null

    lateinit var viewModel: CosplayPaywallViewModel

    /** Decides the scroll shadow on the first layout pass, then removes itself. */
    var globalLayoutListener: ReminderScrollLayoutListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument is required; without it the !! throws in onCreate.
        val requestData = requireArguments().getParcelableCompat(
            ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST,
            CosplayPaywallRequestData::class.java
        )!!
        // The initializer runs only when this fragment has no view model yet, so later creations
        // keep the first request data.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.Factory.from(CosplayPaywallViewModel.getInitializer(requestData))
        )[CosplayPaywallViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // itself.
        val purchaseBinding = PurchaseBinding.bind(inflater.inflate(R.layout.reminder_paywall, container, false))
        binding = purchaseBinding
        return purchaseBinding.root
    }

    override fun onDestroyView() {
        // Must run before binding is nulled, because the scroll view is reached through the
        // binding.
        binding?.scrollView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        globalLayoutListener = null
        // Dropping the binding lets the old views be collected while the fragment stays on the
        // back stack.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is always set in onCreateView, so this return is only a guard.
        val purchaseBinding = binding ?: return
        // The open is reported with the request's origin id, paywall id and filter id, on every
        // view creation.
        viewModel.paywallEvent.sendOpenEvent(
            viewModel.requestData.paywallOrigin.originId,
            viewModel.requestData.paywallID.paywallID,
            viewModel.requestData.filterID
        )
        viewModel.init()

        ViewCompat.setOnApplyWindowInsetsListener(view, ReminderInsetsListener(purchaseBinding, 0))
        // The listener is kept in the field so that onDestroyView can remove it if it has not yet
        // removed itself.
        globalLayoutListener = ReminderScrollLayoutListener(purchaseBinding, this).also {
            purchaseBinding.scrollView.viewTreeObserver.addOnGlobalLayoutListener(it)
        }
        // A view's key listener only receives keys while that view holds focus, which the next
        // line requests. If the root cannot take focus, the listener gets nothing.
        view.setOnKeyListener(ReminderBackKeyListener(this))
        view.requestFocus()

        purchaseBinding.imgClose.setOnClickListener(ReminderClickListener(this, 0))
        // The purchase button is tagged "2", the retry button "1".
        purchaseBinding.btnPurchase.setOnClickListener(ReminderActionClickListener(this, 0))
        purchaseBinding.btnGoPlayStore.setOnClickListener(ReminderActionClickListener(this, 0))
        purchaseBinding.tvTerms.setOnClickListener(ReminderTermsClickListener(this))
        purchaseBinding.tvPrivacy.setOnClickListener(ReminderPrivacyClickListener(this))
        purchaseBinding.viewPlayStoreCardBg.setOnClickListener(ReminderSupportClickListener(this))
        purchaseBinding.tvFreeTrialUIRestore.setOnClickListener {
            // Restore is ignored while an operation runs; its outcome arrives through
            // purchaseResult, just like a purchase's.
            if (!viewModel.isProcessing) viewModel.restore()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Only a successful result reaches showProducts; any other result changes nothing
            // here.
            viewModel.products.collect { result ->
                if (result is ProductResult.Success) showProducts(result)
            }
        }
        // Billing unavailable shows the Play Store card, products that failed to load the
        // no-connection text; either offers the retry.
        viewLifecycleOwner.lifecycleScope.launch {
            // Example: with billing OK and products ERROR, the no-connection group and the retry
            // button show but the Play Store card does not. With products LOADING, the loading
            // container shows. binding?. skips the update once the view is gone.
            combine(viewModel.billingStatus, viewModel.productsStatus, ::Pair).collect { (billing, products) ->
                binding?.apply {
                    groupPlayStore.isVisible = billing == Status.ERROR
                    groupNoConnection.isVisible = products == Status.ERROR
                    btnGoPlayStore.isVisible = billing == Status.ERROR || products == Status.ERROR
                    loadingContainer.isVisible = products == Status.LOADING
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isPurchasing.collect { binding?.purchaseButtonLoadingContainer?.isVisible = it }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Only Purchased is forwarded, with the view model's cosPlayPurchase as its id. Any
            // other outcome keeps the paywall open.
            viewModel.purchaseResult.collect { result ->
                if (result is CosplayPaywallResultAction.Purchased) {
                    sendResult(ReminderPaywallResultAction.Purchased(result.cosPlayPurchase))
                }
            }
        }
    }

    /** The weekly plan that the trial starts; its price after the trial shows under the button. */
    private fun showProducts(result: ProductResult.Success) {
        // Every product whose id is in this yearly name is skipped. Example: for products weekly
        // and yearly, where yearly is in the name, weekly is picked. If every product is skipped,
        // nothing changes.
        val yearly = viewModel.subsInfoListProvider.getYearlySubscriptionName()
        val weekly = result.data.products.firstOrNull { it.productId !in yearly } ?: return
        // The view model's selectedProduct is set here and nowhere else in this fragment, so until
        // the products load it keeps whatever value it had.
        viewModel.selectedProduct = weekly
        binding?.apply {
            // The same after-trial text goes to both labels.
            val price = getString(R.string.reminder_price_after_trial, weekly.formattedPrice)
            textViewPurchaseSecondary.text = price
            tvReadablePrice.text = price
            // Shown only once a product was found; nothing in this fragment hides it again.
            groupProductLoadedUI.isVisible = true
        }
    }

    fun sendResult(action: ReminderPaywallResultAction) {
        // The key comes from the request data, so the caller must listen under that key and read
        // the action under this file's result key.
        setFragmentResult(
            viewModel.requestData.requestKey,
            bundleOf(RESULT_KEY_REMINDER_PAYWALL_FRAGMENT_RESULT to action)
        )
    }

    companion object {
        const val ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST = "ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST"
        const val RESULT_KEY_REMINDER_PAYWALL_FRAGMENT_RESULT = "RESULT_KEY_REMINDER_PAYWALL_FRAGMENT_RESULT"
    }
}
