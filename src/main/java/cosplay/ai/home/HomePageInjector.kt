/*
 * Contract a dependency component implements to inject the feature detail fragment.
 */
package cosplay.ai.home

/**
 * Fills the injected fields of [FeatureDetailFragment].
 */
interface HomePageInjector {
    fun injectFeatureDetailFragment(f: FeatureDetailFragment)
}
