package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import kk.GeneratedComponent;

/**
 * Base of the view-model-scoped component.
 */
public abstract class ViewModelComponentBase
    implements hk.b_2.d_2, GeneratedComponent {
}
