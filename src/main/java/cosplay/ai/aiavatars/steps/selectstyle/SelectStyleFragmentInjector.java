/*
 * Implemented by the DI component that injects a SelectStyleFragment.
 */
package cosplay.ai.aiavatars.steps.selectstyle;

public interface SelectStyleFragmentInjector {
  void injectSelectStyleFragment(SelectStyleFragment fragment);
}
