package effects

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cosplay.ai.aieffects.edit.AiEffectEditFragmentInjector
import cosplay.ai.aieffects.edit.AiEffectsContainerFragment
import cosplay.ai.aieffects.share.viewpager.AiEffectImageSaveFragment
import cosplay.ai.aieffects.share.viewpager.AiEffectImageSaveFragmentInjector
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import prefs.CoreSharedPref

/** Test host that plays the app's DI for the effects screens built on Hilt_ bases. */
class InjectingActivity : FragmentActivity(), GeneratedComponentManager<Any> {

    private val component = object : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
            override fun build(): FragmentComponent = Injector(CoreSharedPref(application))
        }
    }

    override fun generatedComponent(): Any = component

    class Injector(private val prefs: CoreSharedPref) :
        FragmentComponent, AiEffectImageSaveFragmentInjector, AiEffectEditFragmentInjector {
        override fun injectAiEffectImageSaveFragment(fragment: AiEffectImageSaveFragment) {
            fragment.coreSharedPref = prefs
        }

        override fun injectAiEffectsContainerFragment(fragment: AiEffectsContainerFragment) {
            fragment.coreSharedPref = prefs
        }
    }
}

/** Test application holding the flag the Hilt_ fragment bases read at attach. */
class InjectingApp : android.app.Application(), GeneratedComponentManager<Any> {
    private val component = object : GeneratedComponent, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
    }

    override fun generatedComponent(): Any = component
}
