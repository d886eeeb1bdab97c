package cosplay.ai.core.base.ui

import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * What Hilt's generated fragment base does, for the fragments that have none: the fragment
 * component built from the host activity's component, which fills the fragment's injected fields.
 */
object HiltFragments {

    /** The fragment's component, or null when its host activity carries no component. */
    @JvmStatic
    fun componentOf(fragment: Fragment): Any? =
        if (fragment.host is GeneratedComponentManager<*>) FragmentComponentManager(fragment).generatedComponent() else null
}
