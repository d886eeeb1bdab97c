/*
 * Wraps the App in an AppContextModule and builds AppComponentImpl from it; app must be called
 * before build.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import appmodule.AppContextModule;
import dagger.internal.Preconditions;

/**
 * Builds the application component from the app instance.
 */
public final class DaggerAppComponentImpl {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppContextModule appContextModule;

    public Builder app(App app) {
      // A null app throws NullPointerException here.
      this.appContextModule = new AppContextModule(Preconditions.checkNotNull(app));
      return this;
    }

    public AppComponentImpl build() {
      // Throws IllegalStateException if app was never called.
      Preconditions.checkBuilderRequirement(appContextModule, AppContextModule.class);
      return new AppComponentImpl(appContextModule);
    }
  }
}
