/*
 * Passes each checked change of the compound button straight to the paywall view model's
 * onSwitchChange, keeping the new checked state as it is.
 */
package com.elvalia.paywalllib.paywalls.calrator

import android.widget.CompoundButton

class ProSwitchCheckListener(private val fragment: CalraTorPaywallFragment): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean,
    ) {
        fragment.apply {
            viewModel.onSwitchChange(isChecked)
        }
    }
}
