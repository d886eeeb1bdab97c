/*
 * Lets the DI component fill the settings fragment's injected fields.
 */
package cosplay.ai.settings.ui;

public interface SettingsFragmentInjector {
  void injectSettingsFragment(SettingsFragment fragment);
}
