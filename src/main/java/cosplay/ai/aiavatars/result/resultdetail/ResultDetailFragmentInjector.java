/*
 * Declares the injection entry that Hilt's component implements for the result detail fragment.
 */
package cosplay.ai.aiavatars.result.resultdetail;

public interface ResultDetailFragmentInjector {
  void injectResultDetailFragmentAll(ResultDetailFragmentAll fragment);
}
