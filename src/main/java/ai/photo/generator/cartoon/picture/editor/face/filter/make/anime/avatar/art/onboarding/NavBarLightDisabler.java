/*
 * Clears the light-navigation-bar appearance bit; passing zero under that single mask leaves all
 * other system bar appearance bits untouched.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding;

import android.view.WindowInsetsController;

public  final class NavBarLightDisabler {
    public static void disableLightNavigationBars(final WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
