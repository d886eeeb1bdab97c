/*
 * The fragment component is created lazily on first request, and injection runs once, from
 * onAttach. getContext and onGetLayoutInflater hand out wrapped contexts that lead back to that
 * component. The default view model factory is Hilt's, wrapping the platform one. Subclasses
 * supply inflateBinding and use binding, which is set in onCreateView and cleared in
 * onDestroyView.
 */
package cosplay.ai.aiavatars.steps.common

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import cosplay.ai.core.base.ui.BaseActivity
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of the avatar step screens: what the Hilt plugin would merge into each `Hilt_*` base (the
 * fragment component, its context and the Hilt view model factory; [inject] fills the screen's
 * fields once attached), and the view binding from onCreateView to onDestroyView.
 */
abstract class StepFragment<B : ViewBinding> : Fragment(), GeneratedComponentManager<Any> {

    var binding: B? = null

    abstract fun inflateBinding(): ViewBinding

    /** The host activity's navigation, when it offers one. */
    val navigationCallbacks: BaseActivity.NavigationCallbacks?
        get() = activity as? BaseActivity.NavigationCallbacks

    /** The toolbar's back button: leaves the step as system back does. */
    val toolbarListener: () -> Unit = { requireActivity().onBackPressedDispatcher.onBackPressed() }

    @Volatile
    private var componentManager: FragmentComponentManager? = null

    private val componentManagerLock = Any()

    private var componentContext: ContextWrapper? = null

    private var disableGetContextFix = false

    private var injected = false

    override fun generatedComponent(): Any {
        // Double-checked: the lock is taken only while no manager exists, and the second check
        // keeps two threads from creating two managers.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /** Fills the fields the DI sets on this screen; screens without injected fields keep this. */
    protected open fun inject(component: Any) {}

    private fun initContext() {
        if (componentContext == null) {
            // Built once; the flag, read from the same context, decides what getContext returns
            // before attach.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext()
        // The flag keeps a later attach, for example after a detach of the same instance, from
        // injecting the fields a second time.
        if (!injected) {
            injected = true
            inject(generatedComponent())
        }
    }

    override fun getContext(): Context? {
        // Before attach, super.getContext() is null, and null is returned unless the context fix
        // is disabled; otherwise the wrapped component context is built if needed and returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initContext()
        return componentContext
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is cloned onto a wrapped context, so views inflated by this fragment can
        // reach the fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast to B is unchecked: inflateBinding must return the binding type the subclass
        // declares, or later uses of binding fail.
        return inflateBinding().also { binding = it as B }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so the fragment holds no views while it outlives its view, for
        // example on the back stack.
        binding = null
    }
}
