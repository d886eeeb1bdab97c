/*
 * Unpacks a CosplayPaywallResultAction from a fragment result bundle and forwards it to the
 * supplied callback.
 */
package cosplay.ai.paywall.ui.paywallvariant.manager.presenter

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import bl.Callback
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import support.getParcelableCompat

class ResultActionFragmentResultListener(
    val resultListener: Callback<CosplayPaywallResultAction, Unit>,
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // The requestKey is ignored. The action is read only under this fixed bundle key.
        val action = bundle.getParcelableCompat(
            key = "RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG",
            clazz = CosplayPaywallResultAction::class.java,
        )
        // When the lookup yields null, the callback is never invoked.
        action?.let {
            resultListener.invoke(it)
        }
    }
}
