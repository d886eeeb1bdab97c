package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ActivityRetainedCImpl extends ActivityComponentBase {
  public final AppComponentImpl singletonCImpl;

  public final ActivityRetainedCImpl self = this;

  // Single retained lifecycle shared by every activity of this retained scope.
  public dagger.internal.Provider<dagger.hilt.android.ActivityRetainedLifecycle> lifecycleProvider;

  public ActivityRetainedCImpl(AppComponentImpl singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
    // Wrapping the provider means every call to getActivityRetainedLifecycle() gets the same instance within this retained
    // component.
    lifecycleProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>());
  }

  @Override
  public final ActivityHolder activityComponentBuilder() {
    return new ActivityHolder(singletonCImpl, self);
  }

  @Override
  public final dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return lifecycleProvider.get();
  }

  public static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
    @Override
    public final T get() {
      // Creates a new instance on every call; the single shared instance comes from the wrapper
      // set up in the constructor.
      return (T) new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
    }
  }
}
