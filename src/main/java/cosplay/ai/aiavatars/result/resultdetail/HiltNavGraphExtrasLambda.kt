/*
 * Supplies view model creation extras from a lazily resolved back stack entry; the first call
 * resolves the Lazy, and later calls reuse that entry.
 */
package cosplay.ai.aiavatars.result.resultdetail

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

class HiltNavGraphExtrasLambda(private val backStackEntryDelegate: Lazy<NavBackStackEntry>) : () -> CreationExtras
{
    override fun invoke() : CreationExtras  {

        return backStackEntryDelegate.value.defaultViewModelCreationExtras
    }
}
