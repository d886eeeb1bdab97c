/*
 * Shows the hidden paywall on the shared CosplayPaywallViewModel and reports a purchase to its
 * caller through the fragment result API. The request data comes from the arguments and seeds the
 * view model. Clicks go to listener classes, and the companion's onClick routes the tagged
 * continue and restore views. Three view-lifecycle coroutines draw the trial price and the
 * progress, and on a Purchased outcome they send the result under the request's key.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.clicks.ClickDispatcher
import app.paywall.click.FragmentActionListener
import app.paywall.click.FragmentClickListener
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.paywall.ui.paywallvariant.manager.model.CosplayPaywallRequestData
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.viewmodel.CosplayPaywallViewModel
import kotlinx.coroutines.launch
import paywall.R
import support.getParcelableCompat

/**
 * The hidden paywall: the weekly plan with its free trial, restore, close and the store's
 * subscriptions page. It answers under the request's key; only a verified purchase or restore
 * answers Purchased.
 */
class HiddenPaywallFragment : Fragment(R.layout.hidden_paywall) {

    lateinit var viewModel: CosplayPaywallViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument is required; without it the !! throws in onCreate.
        val requestData = requireArguments().getParcelableCompat(ARGUMENT_KEY_REQUEST, CosplayPaywallRequestData::class.java)!!
        // The factory's initializer runs only when this fragment has no view model yet, so later
        // creations keep the first request data.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.Factory.from(CosplayPaywallViewModel.getInitializer(requestData))
        )[CosplayPaywallViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the log and init run on every view creation, so returning from the back stack
        // repeats them.
        viewModel.notify("proView")
        viewModel.init()
        // Continue is tagged "2", restore "1".
        view.findViewById<View>(R.id.hiddenContinue).setOnClickListener(ClickDispatcher(this, 1))
        view.findViewById<View>(R.id.hiddenRestore).setOnClickListener(ClickDispatcher(this, 1))
        view.findViewById<View>(R.id.hiddenClose).setOnClickListener(FragmentActionListener(this, 1))
        view.findViewById<View>(R.id.hiddenSubscriptions).setOnClickListener(FragmentClickListener(this, 1))

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.products.collect {
                // Each products emission redraws from viewModel.prices rather than from the
                // emitted value. The entry at index 1 fills the after-trial text, and with fewer
                // than two entries the text is cleared.
                view.findViewById<TextView>(R.id.hiddenPrice).text = viewModel.prices.getOrNull(1)?.let { price ->
                    getString(R.string.reminder_price_after_trial, price.name)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isPurchasing.collect { view.findViewById<View>(R.id.hiddenProgress).isVisible = it }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.purchaseResult.collect {
                // Only Purchased is forwarded, carrying the view model's cosPlayPurchase as its
                // id. Any other outcome sends nothing and leaves the paywall open.
                if (it is CosplayPaywallResultAction.Purchased) sendResult(HiddenPaywallFragmentResultAction.Purchased(it.cosPlayPurchase))
            }
        }
    }

    fun sendResult(action: HiddenPaywallFragmentResultAction) {
        // The key comes from the request data, so the caller must listen under that same key.
        setFragmentResult(viewModel.requestData.requestKey, bundleOf(RESULT_KEY to action))
    }

    companion object {
        const val ARGUMENT_KEY_REQUEST = "ARGUMENT_KEY_HIDDEN_PAYWALL_FRAGMENT_REQUEST"
        const val RESULT_KEY = "RESULT_KEY_HIDDEN_PAYWALL_FRAGMENT_RESULT"

        /** Continue ("2") buys the weekly plan with its trial, restore ("1") restores; both wait while one runs. */
        @JvmStatic
        fun onClick(fragment: HiddenPaywallFragment, view: View) {
            // Both buttons do nothing while the view model reports a running operation.
            if (fragment.viewModel.isProcessing) return
            // The tag is read from the clicked view, so a view with another tag or no tag does
            // nothing. A detached fragment has no activity, so continue then starts no purchase.
            when (view.tag) {
                "2" -> fragment.activity?.let { fragment.viewModel.purchaseSelected(it) }
                "1" -> fragment.viewModel.restore()
            }
        }
    }
}
