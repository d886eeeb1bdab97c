package cosplay.ai.aiavatars.result.resultdetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

/**
 * Wraps the entry's default factory with the activity; requireActivity throws if the fragment is
 * detached.
 */
class HiltNavGraphFactoryLambda(private val fragment: Fragment, private val backStackEntryDelegate: Lazy<NavBackStackEntry>) : () -> ViewModelProvider.Factory
{
    override fun invoke() : ViewModelProvider.Factory  {

        return f2.a_2.a(fragment.requireActivity(), androidx.hilt.navigation.fragment.a_2.a(backStackEntryDelegate).defaultViewModelProviderFactory)
    }
}
