/*
 * Hosts an inflated switch in a ConstraintLayout, with setters for its checked state, thumb and
 * track drawables, and size. A change callback, installed through setOnCheckedListener, reports
 * each new state to a SwitchCheckedListener. setCheckedWithoutListener detaches that callback
 * while it sets the state, so the update goes unreported. Afterwards it attaches a callback that
 * looks up the listener property each time the state changes.
 */
package cosplay.ai.uimodule.customswitch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cosplay.ai.uimodule.extensions.dpToPx
import databinding.ViewSwitchOpenCloseStaticBinding

class CustomSwitchStatic @JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_FLAG,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewSwitchOpenCloseStaticBinding =
        ViewSwitchOpenCloseStaticBinding.inflate(LayoutInflater.from(context), this,)

    var listener: SwitchCheckedListener? = null

    // Uses the switch's ordinary setter, so a state change here is reported to any attached
    // callback.
    fun setChecked(isOn: Boolean) {
        binding.cSwitch.isChecked = isOn
    }

    fun setCheckedWithoutListener(isOn: Boolean) = binding.cSwitch.run {
        setOnCheckedChangeListener(null)
        isChecked = isOn
        // The reattached callback reads listener on each change rather than capturing it, so
        // reassigning the property redirects later reports. The one from setOnCheckedListener
        // captures its argument.
        setOnCheckedChangeListener { _, checked -> listener?.onChecked(checked) }
    }

    fun setCustomThumb(drawable: Int) {
        binding.cSwitch.setThumbResource(drawable)
    }

    fun setCustomThumbAndTrack(trackDrawable: Int, thumbDrawable: Int) = binding.cSwitch.run {
        setTrackDrawable(ContextCompat.getDrawable(this@CustomSwitchStatic.context, trackDrawable))
        setThumbDrawable(ContextCompat.getDrawable(this@CustomSwitchStatic.context, thumbDrawable))
    }

    fun setCustomTrack(drawable: Int) {
        binding.cSwitch.trackDrawable = ContextCompat.getDrawable(context, drawable)
    }

    fun setHeightWidth(height: Float, width: Float) = binding.cSwitch.run {
        minHeight = height.dpToPx()
        switchMinWidth = width.dpToPx()
    }

    fun setOnCheckedListener(isSwitchCheckedListener: SwitchCheckedListener) = binding.cSwitch.run {
        listener = isSwitchCheckedListener
        setOnCheckedChangeListener { _, checked -> isSwitchCheckedListener.onChecked(checked) }
    }

    // Sets the view's plain minimum width with the value unconverted, unlike setHeightWidth, which
    // passes its width through dpToPx into switchMinWidth.
    fun setSwitchWidth(width: Int) {
        binding.cSwitch.minWidth = width
    }

    interface SwitchCheckedListener {
        fun onChecked(isChecked: Boolean)
    }

    private companion object {
        private const val DEFAULT_FLAG = 0
    }
}
