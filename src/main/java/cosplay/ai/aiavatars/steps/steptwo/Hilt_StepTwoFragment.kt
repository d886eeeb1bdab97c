/*
 * Declares the selfie step's view model for subclasses. inject casts the component to
 * StepTwoFragmentInjector and itself to StepTwoFragment, and throws ClassCastException when either
 * does not hold.
 */
package cosplay.ai.aiavatars.steps.steptwo

import androidx.viewbinding.ViewBinding
import cosplay.ai.aiavatars.steps.common.StepFragment

/** Hilt's base of [StepTwoFragment]: sets the fields the DI injects. */
abstract class Hilt_StepTwoFragment<B : ViewBinding> : StepFragment<B>() {

    abstract val stepTwoViewModel: SelectEditViewModel

    override fun inject(component: Any) {
        (component as StepTwoFragmentInjector).injectStepTwoFragment(this as StepTwoFragment)
    }
}
