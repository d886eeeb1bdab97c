package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

/**
 * Keeps the app component and retained component together.
 */
public final class ScopedComponentImpl implements gk.a_2 {
     public final ActivityRetainedCImpl componentBuilder;
     public final AppComponentImpl appComponent;

    public ScopedComponentImpl(AppComponentImpl appComponent, ActivityRetainedCImpl componentBuilder) {
        this.appComponent = appComponent;
        this.componentBuilder = componentBuilder;
    }
}
