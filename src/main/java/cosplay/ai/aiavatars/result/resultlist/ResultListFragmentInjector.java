/*
 * Lets the fragment component fill ResultListFragment's injected fields.
 */
package cosplay.ai.aiavatars.result.resultlist;

public interface ResultListFragmentInjector {
  void injectResultListFragment(ResultListFragment fragment);
}
