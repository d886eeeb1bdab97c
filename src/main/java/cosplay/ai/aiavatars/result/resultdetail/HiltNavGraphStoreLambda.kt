/*
 * Returns the view model store of a lazily resolved back stack entry, so its view models live as
 * long as that entry.
 */
package cosplay.ai.aiavatars.result.resultdetail

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class HiltNavGraphStoreLambda(private val backStackEntryDelegate: Lazy<NavBackStackEntry>) : () -> ViewModelStore
{
    override fun invoke() : ViewModelStore  {

        return backStackEntryDelegate.value.viewModelStore
    }
}
