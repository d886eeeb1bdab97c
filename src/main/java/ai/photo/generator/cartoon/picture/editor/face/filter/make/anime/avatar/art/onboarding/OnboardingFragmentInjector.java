/*
 * Lets the fragment component inject members into an OnboardingFragment instance.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding;

public interface OnboardingFragmentInjector  {
    public void injectOnboardingFragment(OnboardingFragment onboardingFragment);
}
