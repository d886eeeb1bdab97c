/*
 * Each method fills a Bundle with string parameters and sends it under a fixed event name through
 * the static EventProvider.sendEvent. The provider passed to the constructor is used only to store
 * a photo count.
 */
package jh

import android.os.Bundle
import cosplay.ai.core.event.EventProvider

class EditorEventLogger(val eventProvider: EventProvider) {
    fun trackFaceAnalysisEnd(result: String, size: String, totalSize: String) {
        // The size argument is stored as photoCount on the provider, not in the event params.
        eventProvider.photoCount = size
        val params = Bundle()
        params.putString("result", result)
        // totalSize is sent under the key selectedPhotoByUser.
        params.putString("selectedPhotoByUser", totalSize)
        EventProvider.sendEvent(params, "faceAnalysisEnd")
    }

    fun trackCropCancel(result: String) {
        val params = Bundle()
        params.putString("result", result)
        EventProvider.sendEvent(params, "cropCancel")
    }

    fun trackRatioItemClick(ratio: String?) {
        val params = Bundle()
        // A null ratio sends the event without a ratio key rather than with a null value. The two
        // methods below do the same.
        if (ratio != null) {
            params.putString("ratio", ratio)
        }
        EventProvider.sendEvent(params, "ratioItemClick")
    }

    fun trackFaceCropApplyClick(ratio: String?) {
        val params = Bundle()
        if (ratio != null) {
            params.putString("ratio", ratio)
        }
        EventProvider.sendEvent(params, "faceCropApplyClick")
    }

    fun trackFaceCropApplied(ratio: String?) {
        val params = Bundle()
        if (ratio != null) {
            params.putString("ratio", ratio)
        }
        EventProvider.sendEvent(params, "faceCropApplied")
    }
}
