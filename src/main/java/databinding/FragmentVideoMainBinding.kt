/*
 * Holds the video page's views: a ConstraintLayout root, determinate and indeterminate circular
 * indicators, a loading layout, a progress bar, a seek bar with its percent text, and a card
 * holding the TextureView. There is no inflate or bind, so each instance holds exactly the views
 * handed to its constructor.
 */
package databinding

import android.view.TextureView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * View binding of layout/fragment_video_main (video page of the AI-effect share pager); the page
 * looks its views up itself and hands them in.
 */
class FragmentVideoMainBinding(
    private val rootView: ConstraintLayout,
    @JvmField val circleProgressBar: CircularProgressIndicator,
    @JvmField val circleProgressBarInf: CircularProgressIndicator,
    @JvmField val loadingLayout: ConstraintLayout,
    @JvmField val progressBar: ProgressBar,
    @JvmField val seekBarProgress: AppCompatSeekBar,
    @JvmField val textPercent: AppCompatTextView,
    @JvmField val textureHolder: CardView,
    @JvmField val textureView: TextureView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView
}
