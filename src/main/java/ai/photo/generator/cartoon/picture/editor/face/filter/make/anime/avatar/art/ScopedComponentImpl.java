/*
 * Builds the view model component from the app component and the activity-retained component given
 * to the constructor. The saved-state handle and lifecycle setters return this without storing
 * their arguments. As a result, build depends only on those two constructor values, and each call
 * returns a new AppComponentImpl2.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

public final class ScopedComponentImpl implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
     public final ActivityRetainedCImpl componentBuilder;
     public final AppComponentImpl appComponent;

    public ScopedComponentImpl(AppComponentImpl appComponent, ActivityRetainedCImpl componentBuilder) {
        this.appComponent = appComponent;
        this.componentBuilder = componentBuilder;
    }

    @Override
    public ScopedComponentImpl savedStateHandle(androidx.lifecycle.SavedStateHandle handle) {
        return this;
    }

    @Override
    public ScopedComponentImpl viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public dagger.hilt.android.components.ViewModelComponent build() {
        return new AppComponentImpl2(appComponent, componentBuilder);
    }
}
