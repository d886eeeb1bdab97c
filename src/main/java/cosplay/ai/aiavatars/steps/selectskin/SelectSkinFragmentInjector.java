/*
 * Component interface of the skin step; its single method injects nothing.
 */
package cosplay.ai.aiavatars.steps.selectskin;

/**
 * Implemented by the fragment component; this screen takes no injected fields.
 */
public interface SelectSkinFragmentInjector {
  void noOp5();
}
