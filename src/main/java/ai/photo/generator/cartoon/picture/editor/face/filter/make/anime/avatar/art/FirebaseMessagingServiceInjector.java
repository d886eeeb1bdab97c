/*
 * Fills the messaging service's three injected fields from the app component's providers, calling
 * get on each provider once per inject call.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.notif.CosplayFirebaseMessagingService;

public final class FirebaseMessagingServiceInjector extends NotifComponentBase {
  public final AppComponentImpl appComponent;

  public FirebaseMessagingServiceInjector(AppComponentImpl appComentImpl) {
    this.appComponent = appComentImpl;
  }

  @Override
  public final void inject(CosplayFirebaseMessagingService arg0) {
    // notificationHelper takes its value from remoteConfigProvider, so the field's type must match
    // what that provider returns.
    arg0.notificationHelper = appComponent.remoteConfigProvider.get();
    arg0.coreSharedPref = appComponent.coreSharedPrefProvider.get();
    arg0.apiHelper = appComponent.notificationApiHelperProvider.get();
  }
}
