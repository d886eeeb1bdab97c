package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding;

/**
 * Implemented by the generated component for the onboarding step fragment.
 */
public interface OnboardingStepInjector  {
    public void inject();
}
