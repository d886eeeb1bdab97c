/*
 * Shows a paywall screen whose view model is built from request data passed in the fragment
 * arguments, and sends the user's outcome back to the caller as a fragment result. Once the view
 * exists, clicks are wired to the view model and four coroutines, tied to the view lifecycle,
 * collect paywall state, purchase results, purchasing status and the trial switch, locking or
 * unlocking the controls as they go. The back press, the bottom text and each purchase result all
 * end in sendResult, under the request key taken from the request data. viewModel is assigned in
 * onCreate, so every view callback and the back-press handler depend on onCreate having run first.
 */
package cosplay.ai.paywall.ui.paywallvariant.manager.presenter

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import support.getParcelableCompat
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.paywall.ui.paywallvariant.manager.model.CosplayPaywallRequestData
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.viewmodel.CosplayPaywallViewModel
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import legal.LegalPageLauncher
import kotlinx.coroutines.launch
import paywall.R.string as StringResources
import databinding.DefaultPaywallBinding

class DefaultPaywallFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; most accesses use ?. so late callbacks
     * do nothing, but the !! uses inside the collectors expect the view to still exist.
     */
    internal var binding: DefaultPaywallBinding? = null

    /**
     * Assigned in onCreate; the back callback registered in onAttach reads it only when a back
     * press happens, which is after onCreate.
     */
    lateinit var viewModel: CosplayPaywallViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The callback is enabled and owned by this fragment, so while the fragment is at least
        // started it takes every back press; the activity does not pop anything itself, and
        // closing is left to whoever handles the Closed result.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                viewModel.paywallEvent.sendCloseEvent(
                    viewModel.requestData.paywallOrigin.originId,
                    viewModel.requestData.paywallID.paywallID,
                    viewModel.requestData.filterID
                )

                sendResult(CosplayPaywallResultAction.Closed)
            }
        })
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Turns back on exactly the views that disableControls turns off and hides the spinner; it
         * does nothing when the view is already destroyed, because binding is then null.
         */
        fun enableControls(fragment:DefaultPaywallFragment) {
            fragment.binding?.run {
                continueBtnHolder.isEnabled = true
                continueBtnHolder.isClickable = true
                customSwitch.isEnabled = true
                secondOffer.isEnabled = true
                firstOffer.isEnabled = true
                bottomText.isEnabled = true
                circleProgressBarInf.hide()
                termsofuse.isEnabled = true
                restore.isEnabled = true
                privacyPolicy.isEnabled = true
            }
        }
    }

    /**
     * Locks every interactive view and shows the progress spinner; any view added here must also
     * be re-enabled in enableControls.
     */
    fun disableControls() {
        binding?.run {
            continueBtnHolder.isEnabled = false
            continueBtnHolder.isClickable = false
            customSwitch.isEnabled = false
            secondOffer.isEnabled = false
            firstOffer.isEnabled = false
            bottomText.isEnabled = false
            circleProgressBarInf.show()
            termsofuse.isEnabled = false
            restore.isEnabled = false
            privacyPolicy.isEnabled = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the arguments or this key are missing, so the fragment must be created
        // with a CosplayPaywallRequestData under this exact key.
        val requestData =
            arguments?.getParcelableCompat(
                "ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST",
                CosplayPaywallRequestData::class.java
            )!!

        // The provider is scoped to this fragment, so the initializer runs only when no view model
        // exists yet; a view model kept across recreation keeps its first request data.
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
        // Inflates with the fragment's own layoutInflater and no container, so the root is not
        // attached here.
        binding = DefaultPaywallBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after its view is gone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the Custom variant replaces the header and subtitle texts; the other variants keep
        // the layout's own texts.
        viewModel.requestData.paywallUiData.let {
            when (it) {
                is PaywallUiData.Custom -> {

                    binding?.run {
                        proCreate.setText(it.headerId)
                        premiumExp.setText(it.subtitleId)
                    }
                }

                is PaywallUiData.CustomButton -> {
                }

                is PaywallUiData.Default -> {

                }

                is PaywallUiData.CustomConsumable -> {

                }

                is PaywallUiData.CustomConsumableVideo -> {

                }
            }
        }

        // While a finger is down on scrollImage, the parent may not intercept the gesture, so a
        // scrolling parent does not take it over; lifting the finger gives control back. Returning
        // false leaves normal handling to the image itself.
        binding?.scrollImage?.setOnTouchListener { v, event ->
            val action = event.action

            if (action == MotionEvent.ACTION_DOWN) {
                binding?.scrollImage?.parent?.requestDisallowInterceptTouchEvent(true) // disallow parent touch
            }

            if (action == MotionEvent.ACTION_UP) {
                binding?.scrollImage?.parent?.requestDisallowInterceptTouchEvent(false) // allow parent touch
            }

            false
        }

        // Launched in the view's lifecycle scope, so it is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.paywallEvent.sendOpenEvent(viewModel.requestData.paywallOrigin.originId, viewModel.requestData.paywallID.paywallID, viewModel.requestData.filterID)
        }

        viewModel.logProViewEvent()
        viewModel.init()

        binding?.customSwitch?.setChecked(true)

        binding?.run {
            // Turns the status-bar height into the top margin of paywallImage, for example a 72 px
            // status bar gives a 72 px margin. Returning CONSUMED stops the insets from reaching
            // child views.
            ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())

                (paywallImage.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = systemBars.top
                }

                WindowInsetsCompat.CONSUMED
            }
        }

        binding?.apply {
            // The two offers do not hold a selection of their own: firstOffer turns the switch off
            // and secondOffer turns it on, and the switch pushes that choice into trialEnabled.
            customSwitch.setOnCheckedListener { viewModel.trialEnabled.value = it }

            firstOffer.setOnClickListener { customSwitch.setChecked(false) }

            secondOffer.setOnClickListener { customSwitch.setChecked(true) }

            restore.setOnClickListener { viewModel.restore() }

            termsofuse.setOnClickListener { LegalPageLauncher.openTerms(requireContext()) }

            privacyPolicy.setOnClickListener { LegalPageLauncher.openPrivacy(requireContext()) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Errors are handled only while isLoading is true and errorShown is false, checked in
            // this order: no products, going back, retry, network, video. Most branches emit a
            // copy with errorShown set to true, so later emissions of the same error are skipped.
            viewModel.defaultPaywallState.collect {
                if (it.isLoading && !it.errorShown) {
                    if (it.showNoProductError) {
                        val builder = AlertDialog.Builder(requireContext())
                        builder.setMessage("There are no products in your google play account. Please add the required ones and try again.")
                        builder.setNeutralButton("OK") { _: DialogInterface?, _: Int ->
                            viewModel.defaultPaywallState.value = it.resetDialogFlag()
                            disableControls()
                        }
                        builder.create().show()
                    } else if (it.errorGoingBack) {
                        disableControls()

                        // setFragmentResult needs the fragment to be attached to a fragment
                        // manager, hence the isAdded check.
                        if (isAdded) {
                            sendResult(CosplayPaywallResultAction.Closed)
                        }
                    } else if (it.errorRetry) {
                        // defaultPaywallState is assigned through value above, so it is a
                        // MutableStateFlow, and tryEmit always succeeds on it.
                        viewModel.defaultPaywallState.tryEmit(it.copy(errorShown = true))
                        disableControls()

                        // Replaces the retry listener set near the end of onViewCreated; clearing
                        // both flags and setting isLoading lets the next state through the gate
                        // again.
                        binding!!.googleError.setOnRetryClickListener {
                            viewModel.defaultPaywallState.tryEmit(it.copy(showNoProductError = false, errorRetry = false, isLoading = true))
                            viewModel.refresh()
                        }
                    } else if (it.networkError) {
                        // While the network error view is visible, the error was already handled
                        // and its listener is already set.
                        if (binding!!.networkError.isVisible) {
                            return@collect
                        }

                        viewModel.defaultPaywallState.tryEmit(it.copy(errorShown = true))
                        disableControls()
                        binding!!.networkError.setOnClickListener { _ ->
                            viewModel.defaultPaywallState.tryEmit(it.copy(errorShown = false, networkError = false, isLoading = true))
                            viewModel.refresh()
                            binding!!.networkError.isVisible = false
                        }
                    } else if (it.videoError) {
                        if (binding!!.googleError.isVisible) {
                            return@collect
                        }

                        viewModel.defaultPaywallState.tryEmit(it.copy(errorShown = true))
                        disableControls()
                        binding!!.googleError.setOnRetryClickListener {
                            viewModel.defaultPaywallState.tryEmit(it.copy(videoError = false, errorShown = false, isLoading = true))
                            viewModel.refresh()
                            binding!!.googleError.isVisible = false
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.defaultPaywallState.collect {
                // prices must hold at least three entries; a null entry means that price is not
                // loaded. Controls unlock only when all three are present, but only the first two
                // are shown as text.
                val oneWeekPrice = viewModel.prices[0]
                val secondWeekPrice = viewModel.prices[1]

                val som = binding!!.noPaymentGroup

                val monthlyPrice = viewModel.prices[2]

                if (oneWeekPrice != null && secondWeekPrice != null && monthlyPrice != null)
                {
                    binding!!.run {
                        firstPriceText.text = (oneWeekPrice).name
                        secondPriceText.text = (secondWeekPrice).name
                    }

                    enableControls(this@DefaultPaywallFragment)
                }

                // For example, with isLoading and isLessThanLastVersion both true the group stays
                // hidden; otherwise it shows only when monthlyPrice is present.
                som.isVisible = !(it.isLoading && it.isLessThanLastVersion) && (monthlyPrice != null)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each purchase outcome is passed on to the caller unchanged.
            viewModel.purchaseResult.collect {
                sendResult(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The controls stay locked for as long as a purchase is running.
            viewModel.isPurchasing.collect { isPurchasing ->
                if (isPurchasing) {
                    disableControls()
                } else {
                    enableControls(this@DefaultPaywallFragment)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.trialEnabled.collect {
                // The text comes only from paywallUiData, so each emission sets the same text
                // again.
                binding?.continueBtn?.text = getButtonText()
            }
        }

        // requireActivity throws if the fragment is detached when the click arrives.
        binding?.continueBtnHolder?.setOnClickListener { viewModel.purchaseSelected(requireActivity()) }

        // Closes the paywall the same way as the back press: a close event, then a Closed result.
        binding?.bottomText?.setOnClickListener {
            viewModel.paywallEvent.sendCloseEvent(viewModel.requestData.paywallOrigin.originId, viewModel.requestData.paywallID.paywallID, viewModel.requestData.filterID)
            sendResult(CosplayPaywallResultAction.Closed)
        }

        // Default retry; the errorRetry and videoError branches replace it with their own
        // listeners.
        binding?.googleError?.setOnRetryClickListener {
            viewModel.refresh()
        }
  }

    /**
     * The when covers every PaywallUiData variant: Custom and CustomButton use their own
     * buttonTextId, Default uses the three-day free trial string and both consumable variants use
     * the continue string.
     */
    fun getButtonText(): String {
        return when (val paywallUiData = viewModel.requestData.paywallUiData) {
            is PaywallUiData.Custom -> {
                getString(paywallUiData.buttonTextId)
            }
            is PaywallUiData.Default -> {
                getString(StringResources.start_3_days_free_trial)
            }
            is PaywallUiData.CustomButton -> {
                getString(paywallUiData.buttonTextId)
            }
            is PaywallUiData.CustomConsumable -> {
                getString(StringResources.btn_continue)
            }
            is PaywallUiData.CustomConsumableVideo -> {
                getString(StringResources.btn_continue)
            }
        }
    }
    /**
     * The action is stored under one fixed key, and the caller picks it up through the requestKey
     * from the request data; bundleOf throws for values it cannot store.
     */
    fun sendResult(paywallResultAction: CosplayPaywallResultAction) {
        setFragmentResult(
            viewModel.requestData.requestKey,
            bundleOf(
                "RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG" to paywallResultAction
            )
        )
    }
}
