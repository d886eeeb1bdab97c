/*
 * Each call looks up the back stack entry for the given graph id through the fragment's
 * NavController; getBackStackEntry throws when no such entry exists.
 */
package cosplay.ai.aiavatars.result.resultdetail

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class HiltNavGraphEntryLambda(private val fragment: Fragment, private val navGraphId: Int) : () -> NavBackStackEntry
{
    override fun invoke() : NavBackStackEntry  {

        return fragment.findNavController().getBackStackEntry(navGraphId)
    }
}
