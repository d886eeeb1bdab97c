/*
 * Reads the AiEffectSaveImageData parcelable under "BUNDLE_VIDEO_SHARE", or null when absent.
 */
package cosplay.ai.aieffects.share.viewpager;

import android.os.Bundle;

public final class SaveImageDataArgs {

  public static Object getSaveImageData(Bundle bundle) {
    return bundle.getParcelable("BUNDLE_VIDEO_SHARE", AiEffectSaveImageData.class);
  }
}
