/*
 * Declares the hook the service component uses to inject members into a messaging service.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.notif;

public interface CosplayMessagingServiceInjector  {
    public void inject(CosplayFirebaseMessagingService cosplayFirebaseMessagingService);
}
