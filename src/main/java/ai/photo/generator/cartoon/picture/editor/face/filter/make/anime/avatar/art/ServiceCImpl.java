package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

/**
 * Holds only the singleton component; no service fields are injected here.
 */
public final class ServiceCImpl {
  public final AppComponentImpl singletonCImpl;

  public ServiceCImpl(AppComponentImpl singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
  }
}
