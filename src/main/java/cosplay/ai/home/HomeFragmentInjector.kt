package cosplay.ai.home

/**
 * Fills the injected fields of the home screens.
 */
interface HomeFragmentInjector {
    fun injectHomeFragment(f: HomeFragment)

    fun injectFeatureDetailFragment(f: FeatureDetailFragment)
}
