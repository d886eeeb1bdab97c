/*
 * On click, logs a share-home event and asks the fragment's navigation callbacks to follow the
 * upload-to-home action; if those callbacks are null, only the event is logged.
 */
package cosplay.ai.aiavatars.videoshare

import android.view.View
import androidx.navigation.ActionOnlyNavDirections

class UploadToHomeClickListener(private val fragment: VideoShareFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.eventTracker.eventProvider.logEvent(null, "shareHome")
        val navDirection = ActionOnlyNavDirections(ActionIds.action_upload_to_home_nav)
        fragment.navigationCallbacks?.navigateTo(navDirection, null)
    }

}
