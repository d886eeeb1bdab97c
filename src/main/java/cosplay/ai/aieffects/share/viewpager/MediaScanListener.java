package cosplay.ai.aieffects.share.viewpager;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.Objects;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
  @Override
  public final void onScanCompleted(String path, Uri uri) {
    // Reads a static field of VideoFragment, which makes sure that class is initialized.
    int initTrigger = VideoFragment.initTrigger;
    Objects.toString(uri);
  }
}
