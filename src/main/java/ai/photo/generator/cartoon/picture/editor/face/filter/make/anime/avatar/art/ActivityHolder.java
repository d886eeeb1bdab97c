/*
 * Builder for ActivityCImpl that keeps the singleton and activity-retained components it was
 * created with. On each build it returns a new activity component bound to those two components.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ActivityHolder implements ActivityComponentBuilder {
  public final AppComponentImpl singletonCImpl;

  public final ActivityRetainedCImpl activityRetainedCImpl;

  public Activity activity;

  public ActivityHolder(
      final AppComponentImpl singletonCImpl,
      final ActivityRetainedCImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  @Override
  public ActivityHolder activity(Activity activity) {
    // Returns this so the call can be chained into build().
    this.activity = activity;
    return this;
  }

  @Override
  public ActivityComponent build() {
    // Each call yields a new component instance.
    return new ActivityCImpl(singletonCImpl, activityRetainedCImpl);
  }
}
