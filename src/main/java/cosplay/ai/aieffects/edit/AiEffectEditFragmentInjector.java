/*
 * Lets a component fill the container fragment's injected fields through a single call.
 */
package cosplay.ai.aieffects.edit;

public interface AiEffectEditFragmentInjector {
  void injectAiEffectsContainerFragment(AiEffectsContainerFragment fragment);
}
