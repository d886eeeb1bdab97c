/*
 * Shows one labelled switch row: setViewData stores the data, sets the text and checked state from
 * it and fixes the switch size. Changes made by the user reach a caller-given lambda through a
 * CheckedListener adapter.
 */
package cosplay.ai.uimodule.sectionswitch

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import cosplay.ai.uimodule.customswitch.CustomSwitchStatic
import databinding.SectionSwitchBinding
import res.LayoutIds
import viewdata.SectionSwitchViewData

class SectionSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var mViewBinding: SectionSwitchBinding
    /**
     * Holds the last data passed to setViewData; setChecked does not update it, so it can differ
     * from the switch.
     */
    var sectionSwitchViewData: SectionSwitchViewData? = null

    init {
        inflate(context, LayoutIds.view_section_switch, this)
        mViewBinding = SectionSwitchBinding.bind(this)
    }

    fun setViewData(sectionSwitchViewData: SectionSwitchViewData) {
        this.sectionSwitchViewData = sectionSwitchViewData
        with(mViewBinding) {
            textDesc.setText(sectionSwitchViewData.textRes)
            readySwitch.setChecked(sectionSwitchViewData.isSwitchChecked)
            // The same fixed pair is reapplied on every setViewData call.
            readySwitch.setHeightWidth(26f, 42f)
        }
    }

    /**
     * A null lambda still installs a listener, one that does nothing when the switch changes.
     */
    fun setOnCheckedListener(listener: ((Boolean) -> Unit)?) {
        mViewBinding.readySwitch.setOnCheckedListener(
            CheckedListener(
                listener
            )
        )
    }

    fun setChecked(isChecked: Boolean) {
        mViewBinding.readySwitch.setChecked(isChecked)
    }

    /**
     * Adapts a Kotlin lambda to the switch's listener interface.
     */
    class CheckedListener(
        private val listener: ((Boolean) -> Unit)?
    ) : CustomSwitchStatic.SwitchCheckedListener {

        override fun onChecked(checked: Boolean) {
            listener?.invoke(checked)
        }
    }
}
