/*
 * Gives the legacy paywall fragment's component an entry point through a no-op method.
 */
package cosplay.ai.paywall.ui.paywallvariant.legacy;

/**
 * Implemented by the fragment component; this screen takes no injected fields.
 */
public interface LegacyPaywallFragmentInjector {
  void noOp10();
}
