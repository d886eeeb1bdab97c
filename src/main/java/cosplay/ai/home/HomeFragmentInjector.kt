/*
 * Contract a dependency component implements to inject the home screen fragment.
 */
package cosplay.ai.home

/**
 * Fills the injected fields of the home screen.
 */
interface HomeFragmentInjector {
    fun injectHomeFragment(f: HomeFragment)
}
