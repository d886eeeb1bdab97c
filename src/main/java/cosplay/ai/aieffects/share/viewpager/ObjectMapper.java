package cosplay.ai.aieffects.share.viewpager;

import androidx.media3.exoplayer.y0_2;

import lk.q_2;

public final class ObjectMapper implements ok.i_2 {
  public final bl.l_2 provider;

  public ObjectMapper(bl.l_2 provider) {
    this.provider = provider;
  }

  @Override
  public final Object apply(Object input) {
    // Reads a static field of VideoFragment, which makes sure that class is initialized.
    int initTrigger = VideoFragment.initTrigger;
    return (q_2) y0_2.a(provider, "", input, "", input);
  }
}
