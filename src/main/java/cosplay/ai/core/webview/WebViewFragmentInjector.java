/*
 * A single method with no parameters and no result.
 */
package cosplay.ai.core.webview;

/**
 * Implemented by the fragment component; this screen takes no injected fields.
 */
public interface WebViewFragmentInjector {
  void noOp6();
}
