package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding;

/**
 * Implemented by the fragment component; this screen takes no injected fields.
 */
public interface OnboardingStepInjector {
  void inject();
}
