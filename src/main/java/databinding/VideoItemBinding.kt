/*
 * Gives typed access to a horizontal video row: a CircleImageView, a TagView, a type TextView and
 * a PlayerView under a ConstraintLayout. Its layout and view ids come from the R class imported
 * here, not the app-level one the other bindings use.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import cosplay.ai.home.R
import cosplay.ai.uimodule.CircleImageView
import cosplay.ai.uimodule.tag.TagView

/**
 * View binding of layout/row_home_ai_effect_video_horizontal.
 */
class VideoItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val image: CircleImageView,
    @JvmField val tagView: TagView,
    @JvmField val typeText: TextView,
    @JvmField val video: PlayerView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): VideoItemBinding =
            bind(inflater.inflateRow(R.layout.row_home_ai_effect_video_horizontal, parent, attachToParent))

        /**
         * The root is cast to ConstraintLayout, and requireChild fetches each child by id, with
         * the type taken from the constructor parameter it fills.
         */
        @JvmStatic
        fun bind(view: View): VideoItemBinding =
            VideoItemBinding(
                view as ConstraintLayout,
                view.requireChild(R.id.image),
                view.requireChild(R.id.tagView),
                view.requireChild(R.id.typeText),
                view.requireChild(R.id.video)
            )
    }
}
