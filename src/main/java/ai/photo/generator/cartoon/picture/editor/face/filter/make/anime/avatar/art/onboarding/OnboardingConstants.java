/*
 * Declares an empty final class with no constants or methods.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding;

public final class OnboardingConstants {
}
