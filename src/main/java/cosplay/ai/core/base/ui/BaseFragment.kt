/*
 * Subclasses supply the binding and the view model, and the binding's root becomes the fragment's
 * view. Navigation is the host activity when it implements the callbacks, and null otherwise.
 */
package cosplay.ai.core.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Holds the screen's view binding from onCreateView to onDestroyView; outside that span it is null.
 */
abstract class BaseFragment<B : ViewBinding, VM : BaseViewModel> : Fragment() {

    var binding: B? = null

    /** The host activity's navigation, when it offers one. */
    val navigationCallbacks: BaseActivity.NavigationCallbacks?
        get() = activity as? BaseActivity.NavigationCallbacks

    abstract fun createBinding(): B

    abstract fun getViewModel(): VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs on every view creation, so a recreated view gets a fresh binding.
        return createBinding().also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
