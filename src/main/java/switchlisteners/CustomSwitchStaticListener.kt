/*
 * Forwards checked changes to the CustomSwitchStatic's listener, read at each event, so a listener
 * set later still receives them.
 */
package switchlisteners

import android.widget.CompoundButton
import cosplay.ai.uimodule.customswitch.CustomSwitchStatic

class CustomSwitchStaticListener(private val customSwitch: CustomSwitchStatic) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        customSwitch.listener?.onChecked(isChecked)
    }

}
