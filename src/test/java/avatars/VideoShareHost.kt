package avatars

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavDirections
import cosplay.ai.aiavatars.videoshare.VideoShareInjector
import cosplay.ai.core.base.ui.BaseActivity
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider

/**
 * Test host that plays the app's DI for the video share screen: its injector and the Hilt view
 * model factory over the view models a test hands in. It records where the screen navigates.
 */
class VideoShareHost : FragmentActivity(), GeneratedComponentManager<Any>, BaseActivity.NavigationCallbacks {

    val navigations = ArrayList<NavDirections>()

    private val component = object : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
            override fun build(): FragmentComponent = Injector()
        }
    }

    override fun generatedComponent(): Any = component

    override fun navigateTo(directions: NavDirections, extras: ActivityNavigator.Extras?) {
        navigations.add(directions)
    }

    override fun onNavigationError() {}

    override fun onDialogDismissed() {}

    private class ViewModels : GeneratedComponent, ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
            viewModels.mapValues { (_, make) -> Provider { make() } }

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }

    private class Injector : GeneratedComponent, FragmentComponent, VideoShareInjector,
        DefaultViewModelFactories.FragmentEntryPoint {
        override fun injectVideoShareFragment() {}

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
            val builder = object : ViewModelComponentBuilder {
                override fun savedStateHandle(handle: androidx.lifecycle.SavedStateHandle) = this
                override fun viewModelLifecycle(lifecycle: dagger.hilt.android.ViewModelLifecycle) = this
                override fun build(): ViewModelComponent = ViewModels()
            }
            val constructor = DefaultViewModelFactories.InternalFactoryFactory::class.java.declaredConstructors.single()
            constructor.isAccessible = true
            return constructor.newInstance(viewModels.keys.associateWith { true }, builder) as DefaultViewModelFactories.InternalFactoryFactory
        }
    }

    companion object {
        /** The view models the screen gets, by class. */
        val viewModels = HashMap<Class<*>, () -> ViewModel>()
    }
}

/** Test application holding the flag the Hilt_ fragment base reads at attach. */
class VideoShareApp : Application(), GeneratedComponentManager<Any> {
    private val component = object : GeneratedComponent, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
    }

    override fun generatedComponent(): Any = component
}
