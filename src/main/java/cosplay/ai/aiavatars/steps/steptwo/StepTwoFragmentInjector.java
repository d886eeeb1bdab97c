/*
 * Implemented by the component that Hilt_StepTwoFragment.inject casts to.
 */
package cosplay.ai.aiavatars.steps.steptwo;

public interface StepTwoFragmentInjector {
  void injectStepTwoFragment(StepTwoFragment fragment);
}
