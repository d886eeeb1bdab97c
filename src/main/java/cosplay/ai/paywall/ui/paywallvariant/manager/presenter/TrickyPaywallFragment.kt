/*
 * Shows a paywall screen built from a parcelable request argument and wires the layout's controls
 * to purchase, restore, legal pages and close. The request builds a fragment-scoped view model,
 * which all handlers read through `viewModel`. Both close paths send a close event through the
 * view model and then post a fragment result under the request's key. An open-event coroutine and
 * five observer coroutines run on the view lifecycle scope, so they stop when the view is
 * destroyed. Starting a purchase disables the controls, and the companion's enableControls turns
 * them back on.
 */
package cosplay.ai.paywall.ui.paywallvariant.manager.presenter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.paywall.ui.paywallvariant.manager.model.CosplayPaywallRequestData
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.viewmodel.CosplayPaywallViewModel
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import databinding.FragmentTrickyPaywallDialogBinding
import kotlinx.coroutines.launch
import legal.LegalPageLauncher
import paywall.R
import support.getParcelableCompat

class TrickyPaywallFragment : Fragment() {

    /**
     * Cleared in onDestroyView, and every access uses a safe call, so a handler or coroutine
     * running without a view changes nothing.
     */
    internal var binding: FragmentTrickyPaywallDialogBinding? = null

    /**
     * Assigned in onCreate; the back callback registered in onAttach reads it only when a back
     * press arrives.
     */
    internal lateinit var viewModel: CosplayPaywallViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.paywallEvent.sendCloseEvent(
                        originId = viewModel.requestData.paywallOrigin.originId,
                        paywallID = viewModel.requestData.paywallID.paywallID,
                        filterID = viewModel.requestData.filterID
                    )
                    // The callback only records the close and posts Closed; nothing shown here
                    // removes the fragment.
                    sendResult(CosplayPaywallResultAction.Closed)
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The `!!` throws if the arguments or this key are missing, so the caller must store the
        // request under exactly this key.
        val requestData = arguments?.getParcelableCompat(
            "ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST",
            CosplayPaywallRequestData::class.java
        )!!

        // The initializer runs only when no view model exists yet; after recreation the existing
        // instance and its original request data are reused.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.Factory.from(CosplayPaywallViewModel.getInitializer(requestData))
        )[CosplayPaywallViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With a null parent, the layout_* attributes on the layout's root are not applied.
        val view = layoutInflater.inflate(R.layout.fragment_tricky_paywall_dialog, null, false)
        binding = FragmentTrickyPaywallDialogBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When userIdentifier is null, the text keeps whatever the layout defines.
        viewModel.requestData.userIdentifier?.let {
            binding?.premiumExpSecond?.text = getString(R.string.join_amoung, it)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            sendOpenEvent(this@TrickyPaywallFragment)
        }

        viewModel.init()
        binding?.scrollImage?.setOnTouchListener(ViewSize())
        // The switch is checked before its listener is attached below, so this call does not run
        // that listener.
        binding?.customSwitch?.setChecked(true)

        // Pads the root by the system bar insets and returns the insets unconsumed, so child views
        // still receive them.
        binding?.let { paywallBinding ->
            ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                paywallBinding.root.setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    systemBars.bottom
                )
                insets
            }
        }

        binding?.let { paywallBinding ->
            paywallBinding.customSwitch.setOnCheckedListener {
                // The switch state gates the two legal links; turning it off disables both.
                paywallBinding.termsofuse.isEnabled = it
                paywallBinding.privacyPolicy.isEnabled = it
            }

            paywallBinding.restore.setOnClickListener {
                viewModel.restore()
            }

            paywallBinding.termsofuse.setOnClickListener {
                sendTermsOfUseClickEvent(this)
                LegalPageLauncher.openTerms(requireContext())
            }

            paywallBinding.privacyPolicy.setOnClickListener {
                sendPrivacyClickEvent(this)
                LegalPageLauncher.openPrivacy(requireContext())
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            observeBaseEvents1(this@TrickyPaywallFragment)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            observeBaseEvents2(this@TrickyPaywallFragment)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            observeBaseEvents3(this@TrickyPaywallFragment)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            observeBaseEvents4(this@TrickyPaywallFragment)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            observeBaseEvents5(this@TrickyPaywallFragment)
        }

        binding?.continueBtnHolder?.setOnClickListener {
            sendClickEvent(this)
            // With no selected product the click is still reported, but no purchase starts and the
            // controls stay enabled.
            viewModel.selectedProduct?.let { product ->
                viewModel.purchaseProductProd(requireActivity(), product)
                // Runs right after the purchase call, so the controls are locked while the
                // purchase is in progress.
                disableControls()
            }
        }

        binding?.bottomText?.setOnClickListener {
            viewModel.paywallEvent.sendCloseEvent(
                originId = viewModel.requestData.paywallOrigin.originId,
                paywallID = viewModel.requestData.paywallID.paywallID,
                filterID = viewModel.requestData.filterID
            )
            // Same event and result as the back-press path.
            sendResult(CosplayPaywallResultAction.Closed)
        }

        binding?.googleError?.setOnRetryClickListener {
            viewModel.refresh()
        }
    }

    internal fun disableControls() {
        binding?.run {
            continueBtnHolder.isEnabled = false
            continueBtnHolder.isClickable = false

            customSwitch.isEnabled = false
            bottomText.isEnabled = false

            circleProgressBarInf.show()
            termsofuse.isEnabled = false
            restore.isEnabled = false
            privacyPolicy.isEnabled = false
        }
    }

    internal fun sendResult(defaultPaywallResultAction: CosplayPaywallResultAction) {
        // The listener must be registered with the same request key and must read the action under
        // this bundle key.
        setFragmentResult(
            viewModel.requestData.requestKey,
            bundleOf("RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG" to defaultPaywallResultAction)
        )
    }

    companion object {

        const val DEFAULT_STATE = 0

        /**
         * Sets each control and the progress indicator back to its state before disableControls,
         * but enables the legal links whatever the switch shows.
         */
        fun enableControls(fragment: TrickyPaywallFragment) {
            fragment.binding?.run {
                continueBtnHolder.isEnabled = true
                continueBtnHolder.isClickable = true

                customSwitch.isEnabled = true
                bottomText.isEnabled = true

                circleProgressBarInf.hide()
                termsofuse.isEnabled = true
                restore.isEnabled = true
                privacyPolicy.isEnabled = true
            }
        }
    }
}
