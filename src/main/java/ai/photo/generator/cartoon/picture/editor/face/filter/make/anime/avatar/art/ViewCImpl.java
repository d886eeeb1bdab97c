package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

public final class ViewCImpl {
  public final AppComponentImpl singletonCImpl;

  public final ActivityCImpl activityCImpl;

  /**
   * The retained component is accepted but not stored.
   */
  public ViewCImpl(AppComponentImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
      ActivityCImpl activityCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityCImpl = activityCImpl;
  }

}
