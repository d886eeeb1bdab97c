/*
 * Base for the landing activity that connects it to the activity-level injection component. The
 * constructor registers an injection listener. The component manager is created lazily under
 * componentLock by whichever of generatedComponent or onCreate runs first. onCreate then takes the
 * saved-state holder from the manager and, if that holder is invalid, gives it the default
 * view-model creation extras. onDestroy clears the holder. View models come from a factory layered
 * over the activity's default factory.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_LandingAc extends AppCompatActivity implements GeneratedComponentManager {
  public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHolder;

  /**
   * volatile so that the unlocked null check sees a manager published by another thread.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    // Lazily create the component manager with double-checked locking.
    if (componentManager == null) {
      synchronized (componentLock) {
        // Checked again under the lock so that two threads cannot each create a manager.
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public boolean injected = false;

  public Hilt_LandingAc() {
    // Registered in the constructor so it is in place before onCreate runs.
    addOnContextAvailableListener(new LandingActivityInjectionListener(this));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When the application holds no component this block is skipped and savedStateHolder stays
    // null, which is why onDestroy checks for null.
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
          // Only an invalid holder is given the extras.
          savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The parent factory is passed in as the fallback for the factory that is returned.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this,
      super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The holder is null if onCreate skipped the component setup.
    if (savedStateHolder != null) {
      savedStateHolder.clear();
    }
  }
}
