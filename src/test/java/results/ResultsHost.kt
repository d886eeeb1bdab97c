package results

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavDirections
import app.result.ResultDao
import cosplay.ai.aiavatars.result.resultdetail.ResultDetailFragmentAll
import cosplay.ai.aiavatars.result.resultdetail.ResultDetailFragmentInjector
import cosplay.ai.aiavatars.steps.selectstyle.SelectStyleFragment
import cosplay.ai.aiavatars.steps.selectstyle.SelectStyleFragmentInjector
import cosplay.ai.aiavatars.upload.UploadFragment
import cosplay.ai.aiavatars.upload.UploadFragmentInjector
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
import prefs.CoreSharedPref
import remoteconfig.RemoteConfigViewModel

/**
 * Test host that plays the app's DI for the results screens: their injectors, and the Hilt view
 * model factory over the view models a test hands in. It records where the screens navigate.
 */
class ResultsHost : FragmentActivity(), GeneratedComponentManager<Any>, BaseActivity.NavigationCallbacks {

    val navigations = ArrayList<NavDirections>()

    private val component = object : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        DefaultViewModelFactories.ActivityEntryPoint {
        override fun getHiltInternalFactoryFactory() = factoryFactory()

        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
            override fun build(): FragmentComponent = Injector(application)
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

    private class Injector(private val app: Application) : GeneratedComponent, FragmentComponent, UploadFragmentInjector,
        SelectStyleFragmentInjector, ResultDetailFragmentInjector, DefaultViewModelFactories.FragmentEntryPoint {
        override fun injectUploadFragment(fragment: UploadFragment) {}

        override fun injectResultDetailFragmentAll(fragment: ResultDetailFragmentAll) {
            fragment.coreSharedPref = CoreSharedPref(app)
        }

        override fun injectSelectStyleFragment(fragment: SelectStyleFragment) {
            fragment.remoteConfig = RemoteConfigViewModel()
            repository?.let { fragment.repository = it }
            fragment.coreSharedPref = CoreSharedPref(app)
        }

        override fun getHiltInternalFactoryFactory() = factoryFactory()
    }

    companion object {
        fun factoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
            val builder = object : ViewModelComponentBuilder {
                override fun savedStateHandle(handle: androidx.lifecycle.SavedStateHandle) = this
                override fun viewModelLifecycle(lifecycle: dagger.hilt.android.ViewModelLifecycle) = this
                override fun build(): ViewModelComponent = ViewModels()
            }
            val constructor = DefaultViewModelFactories.InternalFactoryFactory::class.java.declaredConstructors.single()
            constructor.isAccessible = true
            return constructor.newInstance(viewModels.keys.associateWith { true }, builder) as DefaultViewModelFactories.InternalFactoryFactory
        }

        /** The view models the screens get, by class. */
        val viewModels = HashMap<Class<*>, () -> ViewModel>()

        /** The results store the screens get. */
        var repository: ResultDao? = null
    }
}

/** Test application holding the flag the Hilt_ fragment bases read at attach. */
class ResultsApp : Application(), GeneratedComponentManager<Any> {
    private val component = object : GeneratedComponent, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
    }

    override fun generatedComponent(): Any = component
}
