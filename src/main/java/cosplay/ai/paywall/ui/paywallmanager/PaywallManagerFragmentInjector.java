/*
 * Lets the DI component fill the paywall manager fragment's injected fields.
 */
package cosplay.ai.paywall.ui.paywallmanager;

public interface PaywallManagerFragmentInjector {
  void injectPaywallManagerFragment(PaywallManagerFragment fragment);
}
