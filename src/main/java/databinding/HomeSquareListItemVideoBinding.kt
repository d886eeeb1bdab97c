/*
 * Binds a square home list cell that pairs a circular image with a media3 PlayerView. It also
 * holds a background view, type and explanation texts, a Space next to the type text, and a tag
 * text. inflate runs inflateRow with the given parent and attach flag and passes the row to bind.
 * bind casts the root to ConstraintLayout and fetches every child through requireChild.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import cosplay.ai.home.R
import cosplay.ai.uimodule.CircleImageView

/**
 * View binding of layout/row_home_ai_effect_video_squarelist.
 */
class HomeSquareListItemVideoBinding(
    private val rootView: ConstraintLayout,
    @JvmField val rlImageBg: View,
    @JvmField val image: CircleImageView,
    @JvmField val typeText: TextView,
    @JvmField val typeTextExp: TextView,
    @JvmField val spaceTypeText: Space,
    @JvmField val tagText: TextView,
    @JvmField val video: PlayerView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): HomeSquareListItemVideoBinding =
            bind(inflater.inflateRow(R.layout.row_home_ai_effect_video_squarelist, parent, attachToParent))

        /**
         * The argument order must follow the constructor (rlImageBg, image, typeText, typeTextExp,
         * spaceTypeText, tagText, video), because each child's type is taken from its position.
         */
        @JvmStatic
        fun bind(view: View): HomeSquareListItemVideoBinding =
            HomeSquareListItemVideoBinding(
                view as ConstraintLayout,
                view.requireChild(R.id.rlImageBg),
                view.requireChild(R.id.image),
                view.requireChild(R.id.typeText),
                view.requireChild(R.id.typeTextExp),
                view.requireChild(R.id.spaceTypeText),
                view.requireChild(R.id.tagText),
                view.requireChild(R.id.video)
            )
    }
}
