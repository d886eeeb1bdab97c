/*
 * Generic over the view model type VM. inject casts the component to WelcomeVideoFragmentInjector
 * and itself to WelcomeVideoFragment, and throws when either cast fails.
 */
package cosplay.ai.aiavatars.steps.welcomevideo

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import cosplay.ai.aiavatars.steps.common.StepFragment

/** Hilt's base of [WelcomeVideoFragment]: sets the fields the DI injects. */
abstract class Hilt_WelcomeVideoFragment<B : ViewBinding, VM : ViewModel> : StepFragment<B>() {

    abstract val viewModel: VM

    override fun inject(component: Any) {
        (component as WelcomeVideoFragmentInjector).injectWelcomeVideoFragment(this as WelcomeVideoFragment)
    }
}
