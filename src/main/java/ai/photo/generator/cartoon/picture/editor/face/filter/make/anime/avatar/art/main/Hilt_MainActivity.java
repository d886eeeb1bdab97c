/*
 * Base class that connects the main activity to Hilt. The constructor registers a listener that
 * injects the activity once its context is available. The component manager is created lazily,
 * under a lock, by whichever of generatedComponent or onCreate runs first. onCreate also gets the
 * saved-state holder and fills it with the default creation extras when it is invalid, and
 * onDestroy clears it. The default view model factory is wrapped so view models resolve through
 * the activity component.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import cosplay.ai.core.base.ui.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_MainActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public SavedStateHandleHolder creationExtrasHolder;
    /**
     * volatile so the unlocked null check sees a fully built manager written by another thread.
     */
    public volatile ActivityComponentManager componentManager = null;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_MainActivity() {
        addOnContextAvailableListener(new MainActivityInjectionListener(this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // A second check inside the lock stops two threads that both passed the outer
                // check from each creating a manager.
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is set up only when the application provides a component; otherwise
        // creationExtrasHolder stays null.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            if (this.componentManager == null) {
                synchronized (this.componentManagerLock) {
                    if (this.componentManager == null) {
                        this.componentManager = new ActivityComponentManager(this);
                    }
                }
            }
            this.creationExtrasHolder = this.componentManager.getSavedStateHandleHolder();
            // Extras are set only while the holder reports invalid; a valid holder keeps its
            // current extras.
            if (this.creationExtrasHolder.isInvalid()) {
                this.creationExtrasHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder viewModelCreationExtrasHolder = this.creationExtrasHolder;
        // Null when onCreate skipped the holder setup, so nothing is cleared in that case.
        if (viewModelCreationExtrasHolder != null) {
            viewModelCreationExtrasHolder.clear();
        }
    }
}
