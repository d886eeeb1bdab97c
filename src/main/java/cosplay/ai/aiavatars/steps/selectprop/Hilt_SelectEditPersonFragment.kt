/*
 * Base of the multi-person fragment that routes Hilt injection through SelectPropFragmentInjector.
 */
package cosplay.ai.aiavatars.steps.selectprop

import androidx.viewbinding.ViewBinding
import cosplay.ai.aiavatars.steps.common.StepFragment

/** Hilt's base of [SelectEditPersonFragment]: sets the fields the DI injects. */
abstract class Hilt_SelectEditPersonFragment : StepFragment<ViewBinding>() {

    abstract val editPersonViewModel: SelectEditPersonViewModel

    /**
     * Both casts throw ClassCastException unless the component implements the injector and this is
     * a SelectEditPersonFragment.
     */
    override fun inject(component: Any) {
        (component as SelectPropFragmentInjector).injectSelectEditPersonFragment(this as SelectEditPersonFragment)
    }
}
