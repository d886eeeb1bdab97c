/*
 * Base of the gender step's fragment that adds only an abstract view model of type VM to
 * StepFragment.
 */
package cosplay.ai.aiavatars.steps.selectgender

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import cosplay.ai.aiavatars.steps.common.StepFragment

/** Hilt's base of [SelectGenderTypeFragment]; the screen takes no injected fields. */
abstract class Hilt_SelectGenderTypeFragment<VM : ViewModel, B : ViewBinding> : StepFragment<B>() {

    abstract val viewModel: VM
}
