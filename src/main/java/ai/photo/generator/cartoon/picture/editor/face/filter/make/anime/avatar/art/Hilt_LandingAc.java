package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import kk.GeneratedComponentManager;

public abstract class Hilt_LandingAc extends AppCompatActivity implements GeneratedComponentManager {
  public ik.g_2 savedStateHolder;

  public volatile ik.a_2 componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    // Lazily create the component manager with double-checked locking.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ik.a_2(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public boolean injected = false;

  /**
   * The listener is registered in the constructor so injection can run as soon as a context is
   * available, before onCreate.
   */
  public Hilt_LandingAc() {
    addOnContextAvailableListener(new LandingActivityInjectionListener(this));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The saved-state holder is set up only when the application hosts a Hilt component; otherwise
    // it stays null.
    if (getApplication() instanceof GeneratedComponentManager) {
      if (componentManager == null) {
        synchronized (componentLock) {
          if (componentManager == null) {
            componentManager = new ik.a_2(this);
          }
        }
      }
      savedStateHolder = this.componentManager.b();
      // Creation extras are filled only once, so an existing value is not overwritten.
      if (savedStateHolder.a == null) {
          savedStateHolder.a = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return hk.a_2.a(this,
      super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHolder != null) {
      // Clears the extras on destroy so the holder does not keep references tied to this activity.
      savedStateHolder.a = null;
    }
  }
}
