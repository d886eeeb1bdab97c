/*
 * Passes every checked change to one CustomSwitchStatic callback fixed at construction, ignoring
 * which button sent it.
 */
package switchlisteners

import android.widget.CompoundButton
import cosplay.ai.uimodule.customswitch.CustomSwitchStatic

internal class SwitchStaticStateListener(private val callback: CustomSwitchStatic.SwitchCheckedListener) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        callback.onChecked(isChecked)
    }
}
