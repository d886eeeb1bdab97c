/*
 * Reads the UploadProcess parcelable under "upload_process_state", or null when absent.
 */
package cosplay.ai.aiavatars.upload;

import android.os.Bundle;

public final class UploadProcessStateArgs {

    public static Object getUploadProcessState(Bundle bundle) {
        return bundle.getParcelable("upload_process_state", UploadProcess.class);
    }
}
