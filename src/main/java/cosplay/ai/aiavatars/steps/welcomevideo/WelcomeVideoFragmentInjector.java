/*
 * Implemented by the component that Hilt_WelcomeVideoFragment.inject casts to.
 */
package cosplay.ai.aiavatars.steps.welcomevideo;

public interface WelcomeVideoFragmentInjector {
  void injectWelcomeVideoFragment(WelcomeVideoFragment fragment);
}
