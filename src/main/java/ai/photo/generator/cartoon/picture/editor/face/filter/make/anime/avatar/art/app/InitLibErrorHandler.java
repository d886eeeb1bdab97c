/*
 * Sends every error the subscription callback reports straight to InitLibInitializer.reportError,
 * with no handling of its own.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.app;

import tf.SubscriptionCallback;

public final class InitLibErrorHandler implements SubscriptionCallback {
    @Override // tf.SubscriptionCallback
    public final void onError(Throwable th) {
        InitLibInitializer.reportError(th);
    }
}
