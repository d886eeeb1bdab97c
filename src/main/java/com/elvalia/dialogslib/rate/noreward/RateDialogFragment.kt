/*
 * Shows a rating dialog with five option views and a submit button. Each option stores a
 * zero-based rating in the binding's event. Submit turns that rating into an analytics event plus
 * either a thank-you toast or the five-star callback, then dismisses the dialog. Hosts hear back
 * only through the two callbacks, and the arguments decide whether the dialog can be cancelled.
 */
package com.elvalia.dialogslib.rate.noreward

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import support.invokeIfNull
import com.elvalia.dialogslib.databinding.DialogslibRateBinding
import com.elvalia.dialogslib.rate.RateAnalytics
import ie.CrossPromoLayouts
import ie.CrossPromoStrings
import ie.CrossPromoStyles
import fragment.binding.FragmentBindingDelegate

class RateDialogFragment : DialogFragment() {

    /**
     * Runs only when the stored rating is 4, the top option, and takes the place of the toast.
     */
    var onFiveStarCallback: (() -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null

    private val bindingDelegate =
        FragmentBindingDelegate<DialogslibRateBinding>(
            CrossPromoLayouts.dialogslib_rate
        )
    private val binding: DialogslibRateBinding by bindingDelegate

    /**
     * executePendingBindings applies the new event to the views at once, so the selection shows
     * right after the tap.
     */
    private fun setRating(rating: Int) {
        binding.event = RatingEvent(rating)
        binding.executePendingBindings()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing arguments bundle or a missing key leaves the dialog non-cancellable.
        isCancelable = arguments?.getBoolean(BUNDLE_KEY_IS_CANCELLABLE) ?: false
        // setStyle has to run before the dialog is built, which happens after onCreate.
        setStyle(STYLE_NORMAL, CrossPromoStyles.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        invokeIfNull({
            RateAnalytics.logEvent("rate_dialog_view")
        }, savedInstanceState)

        // Option views map to ratings as follows: later is 0, no thanks is 1, star is 2, close is
        // 3 and paywall is 4.
        binding.rateSubmitView.setOnClickListener(RateStarClickListener(this))

        binding.laterView.setOnClickListener(RatingClickListener(this))
        binding.noThanksView.setOnClickListener(RetryClickListener(this))
        binding.starView.setOnClickListener(ActionClickListener(this))
        binding.closeView.setOnClickListener(TermsClickListener(this))
        binding.paywallView.setOnClickListener(PaywallClickListener(this))

        return binding.root
    }

    override fun onDestroyView() {
        // The callbacks are cleared together with the view, so a host must set them again on a
        // recreated dialog. An onDismiss after this point invokes nothing.
        onFiveStarCallback = null
        onDismissCallback = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The dismiss callback fires before the base class handles the dismissal.
        onDismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // -1 means no selection, so submitting right away falls to the else branch and logs one
        // star.
        setRating(-1)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // An IllegalStateException from showing, for example after the host has saved its state,
        // is swallowed, and the dialog simply does not appear.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            //do nothing
        }
    }

    private fun showThankYouToast() {
        // A detached fragment has no context, so no toast appears.
        context?.applicationContext?.let {
            Toast.makeText(
                it,
                CrossPromoStrings.twitter_thank_you,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private object ActionClickListener {


        operator fun invoke(fragment: Fragment) =
            android.view.View.OnClickListener {
                fragment as RateDialogFragment

                fragment.setRating(2)

            }
    }

    private object PaywallClickListener {


        operator fun invoke(fragment: Fragment) =
            android.view.View.OnClickListener {
                fragment as RateDialogFragment

                fragment.setRating(4)

            }
    }

    private object TermsClickListener {


        operator fun invoke(fragment: Fragment) =
            android.view.View.OnClickListener {
                fragment as RateDialogFragment

                fragment.setRating(3)

            }
    }

    private object RetryClickListener {


        operator fun invoke(fragment: Fragment) =
            android.view.View.OnClickListener {
                fragment as RateDialogFragment

                fragment.setRating(1)

            }
    }

    private object RatingClickListener {


        operator fun invoke(fragment: Fragment) =
            android.view.View.OnClickListener {
                fragment as RateDialogFragment

                fragment.setRating(0)

            }
    }

    private object RateStarClickListener {

        operator fun invoke(fragment: Fragment) =
            android.view.View.OnClickListener {
                fragment as RateDialogFragment
                val binding = fragment.binding
                // A null event reads as -1, the same as no selection.
                val rating = binding.event?.rating ?: -1

                // Ratings are zero-based; no selection counts as one star.
                when (rating) {
                    // For example, tapping the close view stores 3, so submit logs
                    // rate_dialog_star4 and shows the toast. The paywall view stores 4, which logs
                    // rate_dialog_star5 and runs the five-star callback with no toast.
                    1 -> {
                        RateAnalytics.logEvent("rate_dialog_star2")
                        fragment.showThankYouToast()
                    }

                    2 -> {
                        RateAnalytics.logEvent("rate_dialog_star3")
                        fragment.showThankYouToast()
                    }

                    3 -> {
                        RateAnalytics.logEvent("rate_dialog_star4")
                        fragment.showThankYouToast()
                    }

                    4 -> {
                        RateAnalytics.logEvent("rate_dialog_star5")
                        fragment.onFiveStarCallback?.invoke()
                    }

                    else -> {
                        RateAnalytics.logEvent("rate_dialog_star1")
                        fragment.showThankYouToast()
                    }
                }
                // Every branch ends here. dismissAllowingStateLoss does not throw when state is
                // already saved, and the dismissal reaches onDismiss and its callback.
                fragment.dismissAllowingStateLoss()
            }
    }

    companion object {
        private const val BUNDLE_KEY_IS_CANCELLABLE = "BUNDLE_KEY_IS_CANCELLABLE"
    }

}
