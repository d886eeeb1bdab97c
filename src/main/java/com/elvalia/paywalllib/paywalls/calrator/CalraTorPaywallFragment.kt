/*
 * Shows the CalraTor paywall and reports its outcome to the caller through the fragment result
 * API. The fragment reads its request from its arguments and builds a CalraTorPaywallViewModel for
 * it. The switch writes the trial choice, and the buttons hand their clicks to listener classes.
 * Three coroutines tied to the view's lifecycle redraw the price, the progress and the result from
 * the view model's flows. A result goes out under the request's key and RESULT_KEY, and only when
 * the purchase state turns Purchased.
 */
package com.elvalia.paywalllib.paywalls.calrator

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calrator.CalraTorReviewAdapter
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import paywall.R
import support.getParcelableCompat

/**
 * The CalraTor paywall: reviews, the weekly plan with or without its trial (the pro switch), buy,
 * restore and the legal links. It answers under the request's key; only a verified purchase or
 * restore answers Purchased.
 */
class CalraTorPaywallFragment : Fragment(R.layout.calrator_paywall) {

    /**
     * Assigned in onCreate, before any view exists, so onViewCreated and the back callback can
     * rely on it.
     */
    lateinit var viewModel: CalraTorPaywallViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must carry the request under ARGUMENT_KEY_REQUEST; without it the !!
        // throws while the fragment is being created.
        val request = requireArguments().getParcelableCompat(ARGUMENT_KEY_REQUEST, CalraTorPaywallFragmentRequest::class.java)!!
        // Scoped to this fragment, the view model outlives configuration changes. The initializer
        // runs only when no view model exists yet, so the request from the first creation is the
        // one kept.
        viewModel = ViewModelProvider(this, viewModelFactory { initializer { CalraTorPaywallViewModel(request) } })[CalraTorPaywallViewModel::class.java]
        // Back closes as the close button does.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Routes back through the same listener class and the same 0 that the close button
                // gets, with no view passed.
                CloseOrBoostClickListener(this@CalraTorPaywallFragment, 0).onClick(null)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so coming back from the back stack logs proView again and
        // queries the products again.
        viewModel.logClick("proView")
        viewModel.loadProducts()

        view.findViewById<RecyclerView>(R.id.calraTorReviews).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The reviews are copied from the request once, when the view is built.
            adapter = CalraTorReviewAdapter().apply { reviewItems.addAll(viewModel.request.reviews) }
        }
        view.findViewById<View>(R.id.calraTorClose).setOnClickListener(CloseOrBoostClickListener(this, 0))
        view.findViewById<View>(R.id.calraTorPrivacy).setOnClickListener(PrivacyOrBackClickListener(this, 0))
        view.findViewById<View>(R.id.calraTorTerms).setOnClickListener(TermOrReplaceClickListener(this, 0))
        // The purchase button is tagged "2", restore "1".
        view.findViewById<View>(R.id.calraTorPurchase).setOnClickListener(PurchaseClickListener(this))
        view.findViewById<View>(R.id.calraTorRestore).setOnClickListener(PurchaseClickListener(this))
        view.findViewById<CompoundButton>(R.id.calraTorProSwitch).apply {
            // Set before the listener is attached, so this initial value does not reach
            // ProSwitchCheckListener.
            isChecked = viewModel.trialEnabled.value
            setOnCheckedChangeListener(ProSwitchCheckListener(this@CalraTorPaywallFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Either a finished product query or a flip of the switch picks the plan again.
            // selectedProduct reads both flows' current values, so the pair itself is not used.
            // Before the products load, or when the store answered without the picked id, the
            // price text is cleared and the purchase button is disabled.
            combine(viewModel.queryState, viewModel.trialEnabled, ::Pair).collect {
                val product = viewModel.selectedProduct()
                view.findViewById<TextView>(R.id.calraTorPrice).text = product?.formattedPrice
                view.findViewById<View>(R.id.calraTorPurchase).isEnabled = product != null
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isProcessing.collect { view.findViewById<View>(R.id.calraTorProgress).isVisible = it }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.purchaseState.collect { state ->
                if (state is PurchaseState.Purchased) {
                    viewModel.logClick("proSuccess")
                    // The id is the switch's pick at the moment the state arrives; it is not taken
                    // from the purchase result.
                    sendResult(CalraTorPaywallFragmentResultAction.Purchased(viewModel.selectedProduct()?.productId))
                }
            }
        }
    }

    fun sendResult(action: CalraTorPaywallFragmentResultAction) {
        // The caller must listen under this same request key, and it reads the Parcelable action
        // under RESULT_KEY.
        setFragmentResult(viewModel.request.requestKey, bundleOf(RESULT_KEY to action))
    }

    companion object {
        const val ARGUMENT_KEY_REQUEST = "ARGUMENT_KEY_CALRATOR_PAYWALL_FRAGMENT_REQUEST"
        const val RESULT_KEY = "RESULT_KEY_CALRATOR_PAYWALL_FRAGMENT_RESULT"
    }
}
