/*
 * Shows a switch between two labels, txtOn and txtOff, and restyles them when the checked state
 * changes: one label is bold in button text color, the other regular in the dimmer color.
 * setOnCheckedListener sets the label texts and builds a single callback that restyles the labels
 * and then notifies the caller. That callback is stored so setCheckedWithoutListener can detach
 * it, change the state, restyle by hand and reattach it.
 */
package cosplay.ai.uimodule.customswitch

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cosplay.ai.uimodule.extensions.dpToPx
import databinding.ViewSwitchOpenCloseTextBinding
import res.ColorIds

class CustomSwitchText @JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_FLAG,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewSwitchOpenCloseTextBinding

    private var listener: CompoundButton.OnCheckedChangeListener? = null

    init {
        binding = ViewSwitchOpenCloseTextBinding.inflate(LayoutInflater.from(context), this, true)
    }

    // When checked, txtOn gets colorOnPrimary70 and a normal style, and txtOff gets
    // textColorButton and bold. When unchecked, both are reversed. In both branches the normal
    // typeface is derived from txtOff's current typeface.
    private fun setCompoundTexts(isChecked: Boolean) = binding.run {
        if (isChecked) {
            txtOn.setTextColor(
                ContextCompat.getColor(
                    root.context,
                    ColorIds.colorOnPrimary70
                )
            )

            txtOn.setTypeface(Typeface.create(txtOff.typeface, Typeface.NORMAL))
            txtOff.setTextColor(
                ContextCompat.getColor(
                    root.context,
                    ColorIds.textColorButton
                )
            )

            txtOff.setTypeface(txtOff.typeface, Typeface.BOLD)
        } else {
            txtOn.setTextColor(
                ContextCompat.getColor(
                    root.context,
                    ColorIds.textColorButton
                )
            )

            txtOn.setTypeface(txtOff.typeface, Typeface.BOLD)
            txtOff.setTextColor(
                ContextCompat.getColor(
                    root.context,
                    ColorIds.colorOnPrimary70
                )
            )

            txtOff.setTypeface(Typeface.create(txtOff.typeface, Typeface.NORMAL))
        }
    }

    fun isChecked(): Boolean {
        return binding.cSwitch.isChecked
    }

    // Labels are restyled only through the stored callback, so before setOnCheckedListener is
    // called this changes the switch alone.
    fun setChecked(isOn: Boolean) {
        binding.cSwitch.isChecked = isOn
    }

    fun setCheckedWithoutListener(isChecked: Boolean) = binding.cSwitch.run {
        setOnCheckedChangeListener(null)
        this.isChecked = isChecked
        setCompoundTexts(isChecked)
        // If setOnCheckedListener has not been called yet, listener is null and the switch is left
        // with no callback.
        setOnCheckedChangeListener(listener)
    }

    fun setCustomThumb(drawable: Int) {
        binding.cSwitch.setThumbResource(drawable)
    }

    fun setHeightWidth(height: Float, width: Float) = binding.cSwitch.run {
        minHeight = height.dpToPx()
        switchMinWidth = width.dpToPx()
    }

    fun setOnCheckedListener(on: String, off: String, isSwitchCheckedListener: SwitchCheckedListener,
    ) = binding.run {
        txtOn.text = on
        txtOff.text = off
        // Label styling is not applied here. It follows at the first state change or the next
        // setCheckedWithoutListener call.
        listener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            setCompoundTexts(isChecked)
            isSwitchCheckedListener.onChecked(isChecked)
        }.also {
            cSwitch.setOnCheckedChangeListener(it)
        }
    }

    interface SwitchCheckedListener {
        fun onChecked(isChecked: Boolean)
    }

    companion object {
        private const val DEFAULT_FLAG: Int = 0
    }
}
