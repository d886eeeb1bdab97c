/*
 * Base application that creates the app-wide component the first time it is requested. It injects
 * the App's members once, before the parent onCreate runs.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import cosplay.ai.core.base.application.BaseApplication;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_App extends BaseApplication implements GeneratedComponentManager {
  // Generated Hilt component holder

  public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
    @Override
    public Object get() {
        // Called by the component manager the first time the component is needed; builds the
        // component around this App instance.
        return DaggerAppComponentImpl.builder().app((App) Hilt_App.this).build();
    }
  });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  public boolean injected = false;

  @Override
  public void onCreate() {
    // The flag is set before injecting, so a repeated onCreate call does not inject a second time.
    if (!injected) {
      injected = true;
      ((AppComponent) generatedComponent()).injectApp(((App) this));
    }
    super.onCreate();
  }
}
