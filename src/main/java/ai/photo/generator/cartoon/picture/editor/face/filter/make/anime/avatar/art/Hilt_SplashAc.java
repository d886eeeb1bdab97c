/*
 * Base for the splash activity, on top of BaseActivity, that connects it to the activity-level
 * injection component. The component manager is built lazily under componentLock by either
 * generatedComponent or onCreate, whichever runs first. onCreate pulls the saved-state holder from
 * that manager and seeds it with the default view-model creation extras when it is invalid.
 * onDestroy clears the holder. Unlike the landing base, onCreate here is not final, so a subclass
 * can extend it but must call super.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import cosplay.ai.core.base.ui.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SplashAc extends BaseActivity implements GeneratedComponentManager {
  public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHolder;

  // Generated Hilt component holder
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    // Lazily create the component manager with double-checked locking.
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second check under the lock stops two threads from each creating a manager.
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public boolean injected = false;

  public Hilt_SplashAc() {
    // Attached at construction so it exists before onCreate.
    addOnContextAvailableListener(new SplashActivityInjectionListener(this));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If the application holds no component, savedStateHolder is left null.
    if (getApplication() instanceof GeneratedComponentManager) {
      if (componentManager == null) {
        synchronized (componentLock) {
          if (componentManager == null) {
            componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
          }
        }
      }
      savedStateHolder = this.componentManager.getSavedStateHandleHolder();
      if (savedStateHolder.isInvalid()) {
        // Extras are set only when the holder reports itself invalid.
        savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null when onCreate skipped the component setup.
    if (savedStateHolder != null) {
      savedStateHolder.clear();
    }
  }
}
