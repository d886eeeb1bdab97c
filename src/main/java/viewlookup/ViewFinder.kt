/*
 * Delegates to ViewBindings; T is unchecked, so a wrong type fails where the caller uses the
 * result.
 */
package viewlookup

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Finds a view by id among the children of [rootView] and their descendants.
 */
object ViewFinder {
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
}
