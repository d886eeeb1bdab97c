package steps

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavDirections
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.SyncStatus
import cosplay.ai.aiavatars.steps.selectprop.SelectEditPersonFragment
import cosplay.ai.aiavatars.steps.selectprop.SelectPropFragmentInjector
import cosplay.ai.aiavatars.steps.steptwo.StepTwoFragment
import cosplay.ai.aiavatars.steps.steptwo.StepTwoFragmentInjector
import cosplay.ai.aiavatars.steps.welcomevideo.WelcomeVideoFragment
import cosplay.ai.aiavatars.steps.welcomevideo.WelcomeVideoFragmentInjector
import cosplay.ai.core.base.ui.BaseActivity
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import paywall.PaywallProductProvider
import prefs.CoreSharedPref

/**
 * Test host that plays the app's DI for the step screens: it sets their injected fields, builds
 * their view models through Hilt's factory from [viewModels], and records where they navigate.
 */
class StepsHostActivity : FragmentActivity(), GeneratedComponentManager<Any>, BaseActivity.NavigationCallbacks {

    val directions = mutableListOf<NavDirections>()

    override fun navigateTo(directions: NavDirections, extras: ActivityNavigator.Extras?) {
        this.directions.add(directions)
    }

    override fun onNavigationError() {}

    override fun onDialogDismissed() {}

    private val component = object : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
            override fun build(): FragmentComponent = Injector(application)
        }
    }

    override fun generatedComponent(): Any = component

    class Injector(private val application: Application) :
        GeneratedComponent, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        StepTwoFragmentInjector, SelectPropFragmentInjector, WelcomeVideoFragmentInjector {

        private val prefs = CoreSharedPref(application)

        override fun injectStepTwoFragment(fragment: StepTwoFragment) {
            fragment.subscriptionInfoList = PaywallProductProvider(application, prefs)
            fragment.coreSharedPref = prefs
        }

        override fun injectSelectEditPersonFragment(fragment: SelectEditPersonFragment) {
            fragment.coreSharedPref = prefs
        }

        override fun injectWelcomeVideoFragment(fragment: WelcomeVideoFragment) {
            fragment.subsInfoListProvider = PaywallProductProvider(application, prefs)
        }

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                viewModels.keys.associateWith { true },
                object : ViewModelComponentBuilder {
                    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this
                    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
                    override fun build(): ViewModelComponent = ViewModels()
                }
            )
    }

    class ViewModels : GeneratedComponent, ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
            viewModels.mapValues { (_, create) -> Provider { create() } }

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }

    companion object {
        /** The view models the screens ask Hilt for, by class, as the DI's branches build them. */
        val viewModels = mutableMapOf<Class<*>, () -> ViewModel>()
    }
}

/** Test application holding the flag the Hilt bases read at attach. */
class StepsApp : Application(), GeneratedComponentManager<Any> {
    private val component = object : GeneratedComponent,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
    }

    override fun generatedComponent(): Any = component
}

/** Remote config answering from a map, as the fetched values would. */
class MapRemoteConfig(private val values: Map<String, String>) : RemoteConfigManager {
    override fun getSyncStatus(): StateFlow<SyncStatus> = MutableStateFlow(SyncStatus.COMPLETED)
    override fun isTesterModeOn(): Boolean = false
    override fun getString(key: String): String = values[key] ?: ""
    override fun getDouble(): Double = 0.0
    override fun getLong(): Long = 0L
    override fun getObject(classType: Class<*>, jsonKey: String): Any? = null
}
