package pi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import cosplay.ai.home.R
import cosplay.ai.uimodule.CircleImageView
import cosplay.ai.uimodule.tag.TagView
import databinding.inflateRow
import databinding.requireChild

/**
 * View binding of layout/row_home_ai_effect_image_squarelist.
 */
class HomeSquareListItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val image: CircleImageView,
    @JvmField val proImage: AppCompatImageView,
    @JvmField val typeText: TextView,
    @JvmField val tagView: TagView,
    @JvmField val typeTextExp: TextView,
    @JvmField val spaceTypeText: Space,
    @JvmField val tagText: TextView,
    @JvmField val shadow: View
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    @JvmField val rootLayout: ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): HomeSquareListItemBinding =
            bind(inflater.inflateRow(R.layout.row_home_ai_effect_image_squarelist, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): HomeSquareListItemBinding =
            HomeSquareListItemBinding(
                view as ConstraintLayout,
                view.requireChild(R.id.image),
                view.requireChild(R.id.proImage),
                view.requireChild(R.id.typeText),
                view.requireChild(R.id.tagView),
                view.requireChild(R.id.typeTextExp),
                view.requireChild(R.id.spaceTypeText),
                view.requireChild(R.id.tagText),
                view.requireChild(R.id.shadow)
            )
    }
}
