/*
 * Hilt_AiEffectImageSaveFragment calls this once, on first attach, to inject the fragment.
 */
package cosplay.ai.aieffects.share.viewpager;

public interface AiEffectImageSaveFragmentInjector {
  void injectAiEffectImageSaveFragment(AiEffectImageSaveFragment fragment);
}
