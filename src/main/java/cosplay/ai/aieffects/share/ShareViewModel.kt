/*
 * Holds state shared by the share screen and its pager pages: flows for watermark hiding and
 * premium requests, live data for video readiness and a finished share, the share data, the
 * exported video paths, and a slide saver that writes under the cache's "share_slides" folder.
 */
package cosplay.ai.aieffects.share

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import cosplay.ai.aieffects.common.data.EffectsShareDataModel
import cosplay.ai.share.saver.ImageSaver
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File

/**
 * State the share screen shares with its pager pages (scoped to the share fragment).
 */
class ShareViewModel(application: Application) : AndroidViewModel(application) {
    /** True while the watermark is removed, so the pages hide it. */
    val hideFiligramState = MutableStateFlow(false)

    /** Set by a page when a tap on the watermark asks for premium; the share screen answers it. */
    val premiumRequestState = MutableStateFlow(false)

    /** What the share screen shows; the video page makes its slideshow from it. */
    var shareData: EffectsShareDataModel? = null

    /** Saves the slides of the video page. */
    val saver = ImageSaver(File(application.cacheDir, "share_slides"))

    /** The exported video and the alternate one, reused by a later share. */
    var videoPath: String? = null
    /**
     * Both paths live in the view model rather than in a page, so a recreated page still finds
     * them.
     */
    var alternateVideoPath: String? = null

    /** Set once a share of the video was handed to the system. */
    val shareCompleted = MutableLiveData<Boolean>()

    /** Whether the video page should play (true) or pause (false) once loaded; null when handled. */
    val isReady = MutableLiveData<Boolean?>()
}
