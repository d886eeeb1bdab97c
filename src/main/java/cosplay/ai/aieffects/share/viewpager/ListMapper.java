package cosplay.ai.aieffects.share.viewpager;

import java.util.List;

public final class ListMapper implements io.reactivex.functions.Function<Object, Object> {
  public final kotlin.jvm.functions.Function1<Object, Object> provider;

  public ListMapper(kotlin.jvm.functions.Function1<Object, Object> provider) {
    this.provider = provider;
  }

  @Override
  public final Object apply(Object input) {
    // Reads a static field of VideoFragment, which makes sure that class is initialized.
    int initTrigger = VideoFragment.initTrigger;
    return (List) provider.invoke(input);
  }
}
