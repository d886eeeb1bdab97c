/*
 * Forwards checked changes to the CustomSwitch's listener, read at each event, so a listener set
 * later still receives them.
 */
package switchlisteners

import android.widget.CompoundButton
import cosplay.ai.uimodule.customswitch.CustomSwitch

class CustomSwitchListener(private val customSwitch: CustomSwitch) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        customSwitch.listener?.onChecked(isChecked)
    }

}
