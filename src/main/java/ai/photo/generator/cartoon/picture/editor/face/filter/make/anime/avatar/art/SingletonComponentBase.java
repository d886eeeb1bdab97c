package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import javax.inject.Singleton;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Base of the application-wide singleton component.
 */
@Singleton
public abstract class SingletonComponentBase implements AppComponent, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {

}
