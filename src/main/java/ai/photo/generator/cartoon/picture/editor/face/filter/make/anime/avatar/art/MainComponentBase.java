package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivityInjector;

import kk.GeneratedComponent;

/**
 * Base of the activity-scoped component: activity injectors and view model entry points.
 */
public abstract class MainComponentBase implements LandingAcInjector, SplashAcInjector,
    MainActivityInjector, hk.a_2.a_3, hk.d_2, ik.f_2.a_2,
    GeneratedComponent {

}
