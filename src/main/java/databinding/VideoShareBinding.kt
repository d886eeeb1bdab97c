/*
 * Gives typed access to a share screen under a LinearLayout root: toolbar icons, a PlayerView
 * inside a CardView, play and loading controls, copy texts, and save and share frames, each with
 * its own image and ProgressBar. inflate always builds a detached tree, and bind resolves all
 * seventeen children through one local helper.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * View binding of layout/video_share.
 */
class VideoShareBinding(
    private val rootView: LinearLayout,
    @JvmField val toolbarLeftIconIV: ImageView,
    @JvmField val toolbarRightIconIV: ImageView,
    @JvmField val layoutPlayerContainer: FrameLayout,
    @JvmField val cardViewPlayer: CardView,
    @JvmField val exoPlayerView: PlayerView,
    @JvmField val imageViewPlayPause: ImageView,
    @JvmField val loadingProgressBar: ProgressBar,
    @JvmField val layoutTapAnywhere: TextView,
    @JvmField val copyText: TextView,
    @JvmField val copyButton: TextView,
    @JvmField val copyTextImage: TextView,
    @JvmField val layoutSave: FrameLayout,
    @JvmField val saveToPhotosImage: ImageView,
    @JvmField val progressBarSave: ProgressBar,
    @JvmField val layoutShare: FrameLayout,
    @JvmField val shareImage: ImageView,
    @JvmField val progressBarShare: ProgressBar
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * No parent is passed, so the root gets no LayoutParams from its layout attributes;
         * whoever attaches it supplies them.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VideoShareBinding =
            bind(inflater.inflate(R.layout.video_share, null, false))

        @JvmStatic
        fun bind(view: View): VideoShareBinding {
            // find takes its type from the constructor parameter it fills and uses !!, so a
            // missing id throws a plain NullPointerException.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(view, id)!!
            // Arguments must stay in constructor order. Five ImageViews, four TextViews, three
            // ProgressBars and three FrameLayouts share types, so swapping two ids of one type
            // still compiles and binds the wrong views.
            return VideoShareBinding(
                view as LinearLayout,
                find(R.id.toolbarLeftIconIV), find(R.id.toolbarRightIconIV), find(R.id.layoutPlayerContainer),
                find(R.id.cardViewPlayer), find(R.id.exoPlayerView), find(R.id.imageViewPlayPause),
                find(R.id.loadingProgressBar), find(R.id.layoutTapAnywhere), find(R.id.copyText),
                find(R.id.copyButton), find(R.id.copyTextImage), find(R.id.layoutSave),
                find(R.id.saveToPhotosImage), find(R.id.progressBarSave), find(R.id.layoutShare),
                find(R.id.shareImage), find(R.id.progressBarShare)
            )
        }
    }
}
