/*
 * Adds a view model slot, and viewBinding, a read-only view of StepFragment's binding that is null
 * outside the view's lifetime.
 */
package cosplay.ai.aiavatars.steps.crop

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import cosplay.ai.aiavatars.steps.common.StepFragment

/** Base of [StepCropFragment] (Hilt's part included); the screen takes no injected fields. */
abstract class BaseFragment<B : ViewBinding, VM : ViewModel> : StepFragment<B>() {

    abstract val viewModel: VM

    val viewBinding: B?
        get() = binding
}
