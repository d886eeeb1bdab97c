/*
 * Builder that produces, on each build, a new FirebaseMessagingServiceInjector bound to the
 * singleton component.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

public final class ServiceCImpl implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
  public final AppComponentImpl singletonCImpl;

  public ServiceCImpl(AppComponentImpl singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
  }

  @Override
  public ServiceCImpl service(android.app.Service service) {
    // Returns this so the call can be chained into build().
    return this;
  }

  @Override
  public dagger.hilt.android.components.ServiceComponent build() {
    return new FirebaseMessagingServiceInjector(singletonCImpl);
  }
}
