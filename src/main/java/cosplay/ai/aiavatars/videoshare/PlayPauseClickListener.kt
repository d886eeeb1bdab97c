/*
 * Forwards each click to the view model, which pauses or resumes the shared video.
 */
package cosplay.ai.aiavatars.videoshare

import android.view.View

class PlayPauseClickListener (private val fragment: VideoShareFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.togglePlayback()
    }

}
