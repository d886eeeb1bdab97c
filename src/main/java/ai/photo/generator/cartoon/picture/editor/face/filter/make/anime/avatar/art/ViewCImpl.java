/*
 * Builder for fragment components that keeps the singleton and activity components. On each build
 * it creates a new FragmentInjector from those two components.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

public final class ViewCImpl implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
  public final AppComponentImpl singletonCImpl;

  public final ActivityCImpl activityCImpl;

  public ViewCImpl(AppComponentImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
      ActivityCImpl activityCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityCImpl = activityCImpl;
  }

  @Override
  public ViewCImpl fragment(androidx.fragment.app.Fragment fragment) {
    // Returns this for chaining into build().
    return this;
  }

  @Override
  public dagger.hilt.android.components.FragmentComponent build() {
    return new FragmentInjector(singletonCImpl, activityCImpl);
  }

}
