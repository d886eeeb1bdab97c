package viewlookup

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Finds a view by id among the children of [rootView] and their descendants.
 */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)
}
