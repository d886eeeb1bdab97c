/*
 * Implemented by the Hilt component; onAttach casts the component to it to inject.
 */
package cosplay.ai.aiavatars.history;

public interface HistoryFragmentInjector {
  void injectHistoryFragment(HistoryFragment fragment);
}
