package cosplay.ai.aieffects.share.viewpager;

import androidx.media3.exoplayer.y0_2;

import java.util.List;

public final class ListMapper implements ok.i_2 {
  public final bl.l_2 provider;

  public ListMapper(bl.l_2 provider) {
    this.provider = provider;
  }

  @Override
  public final Object apply(Object input) {
    // Reads a static field of VideoFragment, which makes sure that class is initialized.
    int initTrigger = VideoFragment.initTrigger;
    return (List) y0_2.a(provider, "", input, "", input);
  }
}
