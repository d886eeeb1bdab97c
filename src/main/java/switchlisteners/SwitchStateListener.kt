/*
 * Passes every checked change to one callback fixed at construction, ignoring which button sent
 * it.
 */
package switchlisteners

import android.widget.CompoundButton
import cosplay.ai.uimodule.customswitch.CustomSwitch

internal class SwitchStateListener(private val callback: CustomSwitch.SwitchCheckedListener) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        callback.onChecked(isChecked)
    }
}
