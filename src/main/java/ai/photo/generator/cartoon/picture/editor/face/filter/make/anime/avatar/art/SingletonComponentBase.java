package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import javax.inject.Singleton;

import kk.GeneratedComponent;

/**
 * Base of the application-wide singleton component.
 */
@Singleton
public abstract class SingletonComponentBase implements AppComponent, fk.a_2.a_3,
    ik.c_2.a_2, ik.h_2.a_2, GeneratedComponent {

}
