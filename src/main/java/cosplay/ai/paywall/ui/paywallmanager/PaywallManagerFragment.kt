/*
 * Hosts one paywall variant as a child fragment and relays its answer. onAttach injects
 * coreSharedPref, then onCreate reads the PaywallManagerFragmentRequest from the arguments and
 * listens on the child manager under the request key. On first creation it instantiates the
 * variant that variantOf picks by class name and hands it CosplayPaywallRequestData built by
 * requestData. When the variant answers, answer republishes the action to the parent manager under
 * the same key, and pops this screen unless the request says the caller navigates.
 */
package cosplay.ai.paywall.ui.paywallmanager

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import cosplay.ai.core.base.ui.HiltFragments
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import cosplay.ai.paywall.ui.paywallmanager.model.request.PurchaseType
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.paywall.ui.paywallvariant.manager.model.CosplayPaywallRequestData
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.ResultActionFragmentResultListener
import javax.inject.Inject
import paywall.R
import prefs.CoreSharedPref
import support.getParcelableCompat

/**
 * Opens the paywall variant that its PaywallManagerFragmentRequest names and answers the caller
 * under the request's key with the variant's result, then leaves.
 */
class PaywallManagerFragment : Fragment(R.layout.fragment_paywall_manager) {

    @Inject
    lateinit var coreSharedPref: CoreSharedPref

    /**
     * Injection runs here because requestData, called from onCreate, reads coreSharedPref; if
     * componentOf gives null, the field stays uninitialized.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (HiltFragments.componentOf(this) as PaywallManagerFragmentInjector?)?.injectPaywallManagerFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must hold the request under ARGUMENT_KEY_REQUEST; without it, the !!
        // throws NullPointerException.
        val request = requireArguments().getParcelableCompat(ARGUMENT_KEY_REQUEST, PaywallManagerFragmentRequest::class.java)!!

        // The variant answers under the same request key in this fragment's child manager.
        childFragmentManager.setFragmentResultListener(
            request.requestKey,
            this,
            ResultActionFragmentResultListener { answer(request, it) }
        )
        // Runs only on first creation: after recreation the child manager restores the variant,
        // and replacing it would drop that variant's state. The listener above is registered on
        // every creation because it belongs to this instance.
        if (savedInstanceState == null) {
            val variant = variantOf(request)
            // The class is found by its name string; a name that does not resolve makes
            // instantiate throw Fragment.InstantiationException.
            val fragment = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, variant.first)
            fragment.arguments = bundleOf(variant.second to requestData(request))
            childFragmentManager.beginTransaction().replace(R.id.paywall_fragment_container, fragment).commit()
        }
    }

    /**
     * Both consumable UI kinds give CONSUMABLE and everything else gives SUBSCRIPTION; the user id
     * is read when the variant is created.
     */
    private fun requestData(request: PaywallManagerFragmentRequest) = CosplayPaywallRequestData(
        requestKey = request.requestKey,
        paywallID = request.paywallId,
        paywallOrigin = request.paywallOrigin,
        paywallPathType = request.paywallPathType,
        paywallUiData = request.paywallUiData,
        filterID = request.filterID,
        paywallTestCountryPrice = request.paywallTestCountryPrice,
        userIdentifier = coreSharedPref.getUserId(),
        purchaseType = when (request.paywallUiData) {
            is PaywallUiData.CustomConsumable, is PaywallUiData.CustomConsumableVideo -> PurchaseType.CONSUMABLE
            else -> PurchaseType.SUBSCRIPTION
        }
    )

    /**
     * navController is never null on a NavHostFragment, so the parentFragmentManager pop runs only
     * when the parent is not a NavHostFragment.
     */
    private fun answer(request: PaywallManagerFragmentRequest, action: CosplayPaywallResultAction) {
        parentFragmentManager.setFragmentResult(request.requestKey, bundleOf(RESULT_KEY to action))
        // A caller that moves to another activity on the answer leaves this screen itself.
        if (!request.shouldActivityNavigate) {
            (parentFragment as? NavHostFragment)?.navController?.popBackStack()
                ?: parentFragmentManager.popBackStack()
        }
    }

    companion object {
        /** The navigation argument that holds the request. */
        const val ARGUMENT_KEY_REQUEST = "fragmentRequest"

        /** The key under which callers read the CosplayPaywallResultAction. */
        const val RESULT_KEY = "RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG"

        /**
         * Package prefix of every variant fragment class named in variantOf.
         */
        private const val PRESENTER = "cosplay.ai.paywall.ui.paywallvariant.manager.presenter."

        /** The variant's fragment class and the argument key it reads its request data from. */
        internal fun variantOf(request: PaywallManagerFragmentRequest): Pair<String, String> = when {
            // Checked before paywallType, so a CustomConsumable always gets
            // ConsumablePaywallFragment whatever its type. CustomConsumableVideo is not matched
            // here and goes by paywallType, for example PAYWALL_CONSUMABLE_VIDEO.
            request.paywallUiData is PaywallUiData.CustomConsumable ->
                PRESENTER + "ConsumablePaywallFragment" to "ARGUMENT_KEY_CONSUMABLE_PAYWALL_FRAGMENT_REQUEST"
            else -> when (request.paywallType) {
                // The inner when is exhaustive over PaywallType, so a new constant will not
                // compile until it gets a branch. The weekly-yearly and reviewer variants share
                // the reminder argument key.
                PaywallType.PAYWALL_WEEKLY_YEARLY ->
                    PRESENTER + "DefaultPaywallFragment" to "ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST"
                PaywallType.PAYWALL_REVIEWER ->
                    PRESENTER + "TrickyPaywallFragment" to "ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST"
                PaywallType.PAYWALL_UPGRADE ->
                    PRESENTER + "UpgradePaywallFragment" to "ARGUMENT_KEY_UPGRADE_PAYWALL_FRAGMENT_REQUEST"
                PaywallType.PAYWALL_CONSUMABLE_VIDEO ->
                    PRESENTER + "ConsumableVideoPaywallFragment" to "ARGUMENT_KEY_CONSUMABLE_VIDEO_PAYWALL_FRAGMENT_REQUEST"
            }
        }
    }
}
