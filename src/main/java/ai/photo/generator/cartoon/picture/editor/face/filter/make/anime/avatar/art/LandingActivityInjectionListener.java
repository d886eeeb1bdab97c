/*
 * Injects the landing activity once, when its context first becomes available. The activity's
 * injected flag is set before inject runs, so any later context callback skips injection. The
 * activity's component must implement LandingActivityInjector, or the cast fails.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class LandingActivityInjectionListener implements OnContextAvailableListener {
     public final Hilt_LandingAc activity;

    public LandingActivityInjectionListener(Hilt_LandingAc activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        Hilt_LandingAc activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((LandingActivityInjector) activity.generatedComponent()).inject((LandingAc) activity);
        }
    }
}
