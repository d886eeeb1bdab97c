/*
 * Shows the daily-limit paywall and hands its two buttons to click listeners along with action
 * codes. The arguments are copied into a fragment-scoped LegacyPaywallViewModel before refresh
 * runs. handleClick later reads the offer the view model has loaded and starts a purchase. The
 * binding exists only between onCreateView and onDestroyView.
 */
package cosplay.ai.paywall.ui.paywallvariant.legacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.selectedmedia.ActionClickListener
import app.selectedmedia.SelectedItemClickListener
import cosplay.ai.paywall.data.PaywallData
import kotlinx.coroutines.launch
import paywallbinding.PaywallDialogDailyLimitBinding

/**
 * The paywall shown once the day's free creations are used up: continue buys the legacy paywall's
 * product, close logs the close and leaves. Arguments: what opened it ([ARG_REF]), the filter
 * shown ([ARG_FILTER]) and the id the events name it by ([ARG_SOURCE]).
 */
class PaywallDialogDailyLimitFragment : Fragment() {

    /**
     * Scoped to this fragment, so it survives configuration changes and is the same instance that
     * handleClick reads.
     */
    val viewModel: LegacyPaywallViewModel by viewModels()

    var binding: PaywallDialogDailyLimitBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PaywallDialogDailyLimitBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the view model keeps its previous paywallData and source.
        arguments?.let { args ->
            viewModel.paywallData = PaywallData(args.getString(ARG_REF), args.getString(ARG_FILTER))
            viewModel.source = args.getString(ARG_SOURCE)
        }
        binding?.closeTextView?.setOnClickListener(ActionClickListener(this, CLOSE_ACTION))
        binding?.continueTextView?.setOnClickListener(SelectedItemClickListener(this, CONTINUE_ACTION))
        viewModel.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed, so the binding's ?. calls do
        // nothing until a new view is created.
        binding = null
    }

    companion object {
        const val ARG_REF = "ref"
        const val ARG_FILTER = "filter"
        const val ARG_SOURCE = "source"
        private const val CLOSE_ACTION = 2
        private const val CONTINUE_ACTION = 1

        /** Continue: buys the first product of the loaded offer; nothing happens before it loads. */
        @JvmStatic
        fun handleClick(fragment: PaywallDialogDailyLimitFragment) {
            // If no offer has loaded yet, or the offer has no product list or an empty one, this
            // returns without buying.
            val product = fragment.viewModel.selectedProduct.value?.products?.firstOrNull() ?: return
            // The purchase runs on the view's lifecycle scope, so it is cancelled if the view is
            // destroyed first.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.viewModel.purchaseProductProd(fragment.requireActivity(), product)
            }
        }
    }
}
