package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import android.app.Activity;

/**
 * Holds the singleton and retained components used to build an activity's component.
 */
public final class ActivityHolder {
  public final AppComponentImpl singletonCImpl;

  public final ActivityRetainedCImpl activityRetainedCImpl;

  /**
   * Not set by the constructor; it stays null until assigned.
   */
  public Activity activity;

  public ActivityHolder(
      final AppComponentImpl singletonCImpl,
      final ActivityRetainedCImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }
}
