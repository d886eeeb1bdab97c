package pi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import cosplay.ai.home.R
import cosplay.ai.uimodule.CircleImageView
import databinding.inflateRow
import databinding.requireChild

/**
 * View binding of layout/row_home_carousel_gif_view.
 */
class CarouselVideoBinding(
    private val rootView: ConstraintLayout,
    @JvmField val homeUpperBannerImage: CircleImageView,
    @JvmField val funtasticExp: TextView,
    @JvmField val circleProgressBarInf: ProgressBar,
    @JvmField val continueBtn: TextView,
    @JvmField val tryNow: View,
    @JvmField val videoPlayer: PlayerView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): CarouselVideoBinding =
            bind(inflater.inflateRow(R.layout.row_home_carousel_gif_view, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): CarouselVideoBinding =
            CarouselVideoBinding(
                view as ConstraintLayout,
                view.requireChild(R.id.homeUpperBannerImage),
                view.requireChild(R.id.funtasticExp),
                view.requireChild(R.id.circleProgressBarInf),
                view.requireChild(R.id.continueBtn),
                view.requireChild(R.id.tryNow),
                view.requireChild(R.id.videoPlayer)
            )
    }
}
