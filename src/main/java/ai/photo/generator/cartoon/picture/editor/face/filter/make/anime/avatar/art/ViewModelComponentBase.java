package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Base of the view-model-scoped component.
 */
public abstract class ViewModelComponentBase
    implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.android.components.ViewModelComponent, GeneratedComponent {
}
