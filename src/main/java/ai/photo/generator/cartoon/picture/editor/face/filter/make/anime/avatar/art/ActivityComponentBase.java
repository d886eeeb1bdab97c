package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Base of the activity-retained component.
 */
public abstract class ActivityComponentBase implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

}
