/*
 * Connects the result detail fragment to Hilt. generatedComponent lazily builds one
 * FragmentComponentManager, and the first onAttach wraps the host context and injects the fragment
 * once. getContext and onGetLayoutInflater hand out component-wrapped contexts, and view models
 * come from Hilt's factory. Subclasses supply the binding and the view model.
 */
package cosplay.ai.aiavatars.result.resultdetail

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.viewbinding.ViewBinding
import cosplay.ai.aiavatars.result.resultlist.ResultListViewModel
import cosplay.ai.core.base.ui.BaseActivity
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

/**
 * Hilt base of the result detail: builds the fragment component, injects the screen through
 * [ResultDetailFragmentInjector] on attach, and holds the view binding from onCreateView to
 * onDestroyView.
 */
abstract class Hilt_ResultDetailFragmentAll<VB : ViewBinding> : Fragment(), GeneratedComponentManager<Any> {

    /**
     * Null before the view exists and after onDestroyView, so callers must check it and not keep
     * it beyond the view's life.
     */
    var binding: VB? = null

    abstract val viewModel: ResultListViewModel

    abstract fun inflateBinding(): VB

    /** The host activity's navigation, when it offers one. */
    val navigationCallbacks: BaseActivity.NavigationCallbacks?
        get() = activity as? BaseActivity.NavigationCallbacks

    /**
     * Does nothing when the host activity does not implement NavigationCallbacks.
     */
    fun navigateTo(direction: NavDirections) {
        navigationCallbacks?.navigateTo(direction, null)
    }

    private var componentContext: ContextWrapper? = null
    private var disableGetContextFix = false

    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentManagerLock = Any()
    private var injected = false

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) componentManager = FragmentComponentManager(this)
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // Before attach this returns null, as Fragment does. Only when the get-context fix is
        // disabled does it go on to initInjector and the wrapper.
        if (super.getContext() == null && !disableGetContextFix) return null
        initInjector()
        return componentContext
    }

    /**
     * Wraps the default factory, so view models requested by this fragment are built through
     * Hilt's factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    private fun initInjector() {
        // The wrapper and the flag are computed once, from the first attached context, and reused
        // afterwards.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Fragment.onAttach(Context) itself calls the Activity overload when a host activity exists.
     * Both paths run initInjector and inject, and the injected flag keeps injection to a single
     * time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initInjector()
        inject()
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        // Throws IllegalStateException when a fragment already wrapped for one activity is
        // attached to a different one.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initInjector()
        inject()
    }

    private fun inject() {
        // The flag is set before injecting so the other onAttach overload skips it. The cast
        // requires this instance to be a ResultDetailFragmentAll.
        if (!injected) {
            injected = true
            (generatedComponent() as ResultDetailFragmentInjector).injectResultDetailFragmentAll(this as ResultDetailFragmentAll)
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated by the fragment get a context wrapped with the fragment component instead
        // of the plain inflater's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
