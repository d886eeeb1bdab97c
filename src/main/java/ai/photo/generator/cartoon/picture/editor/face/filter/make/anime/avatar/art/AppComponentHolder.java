/*
 * Builds the activity-retained component for the app component it holds. The saved-state holder
 * setter returns this without keeping its argument, so each build call returns a new
 * ActivityRetainedCImpl over the same app component.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

public final class AppComponentHolder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
  public final AppComponentImpl appComponent;
  public AppComponentHolder(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public AppComponentHolder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder holder) {
    return this;
  }

  @Override
  public dagger.hilt.android.components.ActivityRetainedComponent build() {
    return new ActivityRetainedCImpl(appComponent);
  }
}
