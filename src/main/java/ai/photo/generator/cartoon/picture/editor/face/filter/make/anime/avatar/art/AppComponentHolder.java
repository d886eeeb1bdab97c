package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

/**
 * Holds one app component reference, set once in the constructor.
 */
public final class AppComponentHolder {
  public final AppComponentImpl appComponent;
  public AppComponentHolder(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }
}
