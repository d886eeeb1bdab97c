package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.notif.CosplayMessagingServiceInjector;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Base of the service-scoped component.
 */
public abstract class NotifComponentBase
    implements CosplayMessagingServiceInjector, dagger.hilt.android.components.ServiceComponent, GeneratedComponent {
}
