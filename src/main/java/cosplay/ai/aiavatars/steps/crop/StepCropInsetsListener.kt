/*
 * Pads the root by the system bar insets on every dispatch, so the padding follows rotation and
 * bar changes and replaces any padding from the layout. The insets are returned unchanged for
 * other listeners and children.
 */
package cosplay.ai.aiavatars.steps.crop

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import databinding.CropFragmentViews

/**
 * Keeps the crop screen's controls out from under the system bars, which it draws behind.
 */
class StepCropInsetsListener(private val binding: CropFragmentViews) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        binding.root.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }
}
