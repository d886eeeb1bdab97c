/*
 * Reads the OnboardingStepData parcelable stored under the key BUNDLE_ONBOARD using the typed
 * getParcelable overload, which returns null when the key is absent.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding;

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding.model.OnboardingStepData;

import android.os.Bundle;

public  final class OnboardingBundleReader {
    public static Object getOnboardingStepData(final Bundle bundle) {
        return bundle.getParcelable("BUNDLE_ONBOARD", OnboardingStepData.class);
    }
}
