/*
 * Builds a Hilt view model factory from the fragment's activity and the default factory of a
 * lazily resolved back stack entry; requireActivity throws when the fragment is not attached.
 */
package cosplay.ai.aiavatars.result.resultdetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class HiltNavGraphFactoryLambda(private val fragment: Fragment, private val backStackEntryDelegate: Lazy<NavBackStackEntry>) : () -> ViewModelProvider.Factory
{
    override fun invoke() : ViewModelProvider.Factory  {

        return androidx.hilt.navigation.HiltViewModelFactory(fragment.requireActivity(), backStackEntryDelegate.value.defaultViewModelProviderFactory)
    }
}
