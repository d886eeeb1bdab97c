package cosplay.ai.aieffects.share.viewpager;

import io.reactivex.ObservableSource;

public final class ObjectMapper implements io.reactivex.functions.Function<Object, Object> {
  public final kotlin.jvm.functions.Function1<Object, Object> provider;

  public ObjectMapper(kotlin.jvm.functions.Function1<Object, Object> provider) {
    this.provider = provider;
  }

  @Override
  public final Object apply(Object input) {
    // Reads a static field of VideoFragment, which makes sure that class is initialized.
    int initTrigger = VideoFragment.initTrigger;
    return (ObservableSource) provider.invoke(input);
  }
}
