/*
 * Reads the UploadUrlDataResponse parcelable under "upload_url_data_response"; returns null if the
 * key is missing or holds another type.
 */
package cosplay.ai.aiavatars.upload;

import android.os.Bundle;

import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlDataResponse;

public final class UploadUrlDataArgs {

    public static Object getUploadUrlDataResponse(Bundle bundle) {
        return bundle.getParcelable("upload_url_data_response", UploadUrlDataResponse.class);
    }
}
