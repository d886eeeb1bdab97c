/*
 * Routes one shared click listener to one of three actions fixed by mode: dismissing a picker
 * dialog, handing the click to a hidden paywall fragment, or turning on a paywall's switch.
 */
package app.clicks

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.dialogslib.pickeroptionsdialog.PickerOptionsDialog
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment
import databinding.DefaultPaywallBinding

// One listener shared by several click targets; mode selects what a click does with target.
class ClickDispatcher(
    @JvmField val target: Any,
    @JvmField val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The runtime type of target must match mode; a mismatch throws ClassCastException only
        // when a click arrives, not at construction.
        when (mode) {
            0 -> {
                val fragment: BottomSheetDialogFragment = target as PickerOptionsDialog
                fragment.dismissAllowingStateLoss()
            }
            1 -> HiddenPaywallFragment.onClick(target as HiddenPaywallFragment, view)
            else -> (target as DefaultPaywallBinding).customSwitch.setChecked(true)
        }
    }
}
