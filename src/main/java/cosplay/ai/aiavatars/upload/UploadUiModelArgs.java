/*
 * Reads the UploadUiModel parcelable stored under the "entity" key, or null when absent.
 */
package cosplay.ai.aiavatars.upload;

import android.os.Bundle;

import cosplay.ai.aiavatars.model.UploadUiModel;

public final class UploadUiModelArgs {

  public static Object getUploadUiModel(Bundle bundle) {
    return bundle.getParcelable("entity", UploadUiModel.class);
  }
}
