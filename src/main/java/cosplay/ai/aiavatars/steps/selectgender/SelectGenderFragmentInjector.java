/*
 * Component interface of the gender step; its single method injects nothing.
 */
package cosplay.ai.aiavatars.steps.selectgender;

/**
 * Implemented by the fragment component; this screen takes no injected fields.
 */
public interface SelectGenderFragmentInjector {
  void noOp4();
}
