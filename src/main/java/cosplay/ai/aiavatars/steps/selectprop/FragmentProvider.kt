/*
 * Supplies a fixed fragment as a lambda, returning the same instance on every call.
 */
package cosplay.ai.aiavatars.steps.selectprop

import androidx.fragment.app.Fragment

/**
 * Fragment provider
 */
class FragmentProvider(val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
