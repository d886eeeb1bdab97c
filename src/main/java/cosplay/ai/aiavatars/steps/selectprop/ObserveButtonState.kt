/*
 * Mirrors selectedPersonCountFlow onto the continue button while the fragment is at least started.
 * On true the button is enabled with the textColorButton text color. On false it is disabled with
 * the colorOnPrimary30 text color.
 */
package cosplay.ai.aiavatars.steps.selectprop

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import databinding.FragmentEditPersonBinding
import theme.R.color as ColorIds

fun SelectEditPersonFragment.observeButtonState() {
    lifecycleScope.launch {
        // Collection stops when the fragment drops below STARTED and restarts from the flow's
        // current value each time it starts again.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Enables the button and sets its text color while the flow reports true
            editPersonViewModel.selectedPersonCountFlow.collect {
                val enableButton = it
                (binding as FragmentEditPersonBinding?)?.continueBtn?.let { button ->
                    if (enableButton) {
                        button.isEnabled = true
                        button.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                ColorIds.textColorButton
                            )
                        )
                    } else {
                        button.isEnabled = false
                        button.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                ColorIds.colorOnPrimary30
                            )
                        )
                    }
                }
            }
        }
    }
}
