/*
 * Shows the modern paywall on the shared CosplayPaywallViewModel and passes its outcome to the
 * caller through the fragment result API. The arguments seed the view model, three views hand
 * their clicks to listener classes, and handleActionClick starts the purchase. Unlike the hidden
 * and reminder paywalls, this one forwards every purchaseResult as a CosplayPaywallResultAction,
 * and back sends Closed directly.
 */
package com.elvalia.paywalllib.paywalls.modern

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elvalia.dialogslib.rate.noreward.ModernPaywallActionClickListener
import com.elvalia.dialogslib.rate.noreward.ModernPaywallNavigateClickListener
import com.elvalia.dialogslib.rate.noreward.ModernPaywallTermsClickListener
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.paywall.ui.paywallvariant.manager.model.CosplayPaywallRequestData
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.viewmodel.CosplayPaywallViewModel
import kotlinx.coroutines.launch
import paywall.R
import support.getParcelableCompat

/**
 * The modern paywall: the weekly plan with its free trial behind one action button, the terms and
 * the store's subscriptions page. It answers under the request's key; only a verified purchase
 * answers Purchased, back answers Closed.
 */
class ModernPaywallFragment : Fragment(R.layout.modern_paywall) {

    lateinit var viewModel: CosplayPaywallViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument is required; without it the !! throws in onCreate.
        val requestData = requireArguments().getParcelableCompat(ARGUMENT_KEY_REQUEST, CosplayPaywallRequestData::class.java)!!
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.Factory.from(CosplayPaywallViewModel.getInitializer(requestData))
        )[CosplayPaywallViewModel::class.java]
        // Registered with this fragment as its owner, so the callback handles back only while the
        // fragment is started, and it goes away with the fragment.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // While a purchase or restore runs, back is swallowed. The callback stays enabled,
                // so the press neither closes the paywall nor reaches the activity.
                if (viewModel.isProcessing) return
                viewModel.closePaywall()
                // Nothing here removes the fragment; the press only notifies the view model and
                // sends Closed.
                sendResult(CosplayPaywallResultAction.Closed)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the log and init run on every view creation, so returning from the back stack
        // repeats them.
        viewModel.notify("proView")
        viewModel.init()
        view.findViewById<View>(R.id.modernAction).setOnClickListener(ModernPaywallActionClickListener(this))
        view.findViewById<View>(R.id.modernTerms).setOnClickListener(ModernPaywallTermsClickListener(this))
        view.findViewById<View>(R.id.modernManage).setOnClickListener(ModernPaywallNavigateClickListener(this))

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.products.collect {
                // Redraws from viewModel.prices on each emission. The entry at index 1 fills the
                // after-trial text, and with fewer than two entries the text is cleared.
                view.findViewById<TextView>(R.id.modernPrice).text = viewModel.prices.getOrNull(1)?.let { price ->
                    getString(R.string.reminder_price_after_trial, price.name)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isPurchasing.collect { view.findViewById<View>(R.id.modernProgress).isVisible = it }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Every outcome the view model emits is forwarded unchanged, not only Purchased.
            viewModel.purchaseResult.collect { sendResult(it) }
        }
    }

    /** The action button: buys the weekly plan with its trial, unless a purchase runs. */
    fun handleActionClick() {
        // Taps made while an operation runs do nothing and are not logged.
        if (viewModel.isProcessing) return
        viewModel.notify("proContinue")
        // A detached fragment has no activity, so in that case the tap is logged but no purchase
        // starts.
        activity?.let { viewModel.purchaseSelected(it) }
    }

    fun sendResult(action: CosplayPaywallResultAction) {
        // The key comes from the request data, so the caller must listen under that same key.
        setFragmentResult(viewModel.requestData.requestKey, bundleOf(RESULT_KEY to action))
    }

    companion object {
        const val ARGUMENT_KEY_REQUEST = "ARGUMENT_KEY_MODERN_PAYWALL_FRAGMENT_REQUEST"
        /**
         * Callers must read the result bundle with this exact constant.
         */
        const val RESULT_KEY = "RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG"
    }
}
