/*
 * noOp3 does no work; the component only has to implement this interface.
 */
package cosplay.ai.aiavatars.steps.crop;

/**
 * Implemented by the fragment component; this screen takes no injected fields.
 */
public interface CropFragmentInjector {
  void noOp3();
}
