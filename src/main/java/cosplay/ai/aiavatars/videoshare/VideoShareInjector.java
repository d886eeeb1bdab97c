/*
 * Hilt_VideoShareFragment invokes this once, on its first attach, with no arguments.
 */
package cosplay.ai.aiavatars.videoshare;

public interface VideoShareInjector {
  void injectVideoShareFragment();
}
