package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ActivityRetainedCImpl extends ActivityComponentBase {
  public final AppComponentImpl singletonCImpl;

  public final ActivityRetainedCImpl self = this;

  // Single retained lifecycle shared by every activity of this retained scope.
  public dagger.internal.c_2<dk.a_2> lifecycleProvider;

  public ActivityRetainedCImpl(AppComponentImpl singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
    // Wrapping the provider means every call to b() gets the same instance within this retained
    // component.
    lifecycleProvider = dagger.internal.a_2.a(new SwitchingProvider<>());
  }

  @Override
  public final ActivityHolder a() {
    return new ActivityHolder(singletonCImpl, self);
  }

  @Override
  public final dk.a_2 b() {
    return lifecycleProvider.get();
  }

  public static final class SwitchingProvider<T> implements dagger.internal.c_2<T> {
    @Override
    public final T get() {
      // Creates a new instance on every call; the single shared instance comes from the wrapper
      // set up in the constructor.
      return (T) new hk.e_2();
    }
  }
}
