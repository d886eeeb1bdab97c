package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import kk.GeneratedComponent;

/**
 * Base of the activity-retained component.
 */
public abstract class ActivityComponentBase implements ek.a_2, ik.a_2.a_3,
    ik.c_2.c_3, GeneratedComponent {

}
