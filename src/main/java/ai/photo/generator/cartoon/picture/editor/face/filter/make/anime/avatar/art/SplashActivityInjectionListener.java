/*
 * Injects the splash activity once, when its context first becomes available. The injected flag is
 * set before injectSplashAc runs, so a repeated context callback does nothing. The activity's
 * component must implement SplashAcInjector for the cast to succeed.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SplashActivityInjectionListener implements OnContextAvailableListener {
     public final Hilt_SplashAc activity;

    public SplashActivityInjectionListener(Hilt_SplashAc activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        Hilt_SplashAc activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((SplashAcInjector) activity.generatedComponent()).injectSplashAc((SplashAc) activity);
        }
    }
}
