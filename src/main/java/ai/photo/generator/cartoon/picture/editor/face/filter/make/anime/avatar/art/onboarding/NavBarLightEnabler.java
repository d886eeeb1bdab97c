/*
 * Sets the light-navigation-bar appearance bit; using the same constant as both value and mask
 * changes only that bit and leaves other appearance flags as they are.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding;

import android.view.WindowInsetsController;

public  final class NavBarLightEnabler {
    public static void enableLightNavigationBars(final WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
