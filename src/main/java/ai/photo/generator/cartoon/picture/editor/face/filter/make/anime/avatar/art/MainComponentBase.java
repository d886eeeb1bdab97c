package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivityInjector;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Base of the activity-scoped component: activity injectors and view model entry points.
 */
public abstract class MainComponentBase implements LandingActivityInjector, SplashAcInjector,
    MainActivityInjector, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    dagger.hilt.android.components.ActivityComponent,
    GeneratedComponent {

}
