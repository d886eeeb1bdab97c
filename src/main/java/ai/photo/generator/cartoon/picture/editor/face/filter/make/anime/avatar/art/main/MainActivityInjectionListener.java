/*
 * Injects the main activity once, when its context first becomes available. The injected flag is
 * set before inject runs, so later callbacks do nothing. generatedComponent creates the component
 * manager if needed, and the component must implement MainActivityInjector for the cast to
 * succeed.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class MainActivityInjectionListener implements OnContextAvailableListener {
     public final Hilt_MainActivity activity;

    public MainActivityInjectionListener(Hilt_MainActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        Hilt_MainActivity activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((MainActivityInjector) activity.generatedComponent()).inject((MainActivity) activity);
        }
    }
}
