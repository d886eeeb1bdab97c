/*
 * Base for the messaging service that builds its dependency component on first use and injects the
 * concrete CosplayFirebaseMessagingService in onCreate, before the platform's own onCreate runs.
 * The component returned by generatedComponent is cast to CosplayMessagingServiceInjector to
 * perform that injection.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.notif;

import com.google.firebase.messaging.FirebaseMessagingService;

public abstract class Hilt_CosplayFirebaseMessagingService extends FirebaseMessagingService implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile dagger.hilt.android.internal.managers.ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        // The flag keeps a repeated onCreate on the same instance from injecting a second time.
        if (!injected) {
            injected = true;
            ((CosplayMessagingServiceInjector) generatedComponent()).inject((CosplayFirebaseMessagingService) this);
        }
        super.onCreate();
    }
}
