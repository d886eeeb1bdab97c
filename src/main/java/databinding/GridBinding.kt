/*
 * Binds one home grid cell built on a ConstraintLayout: count and type texts, a circular image, a
 * pro badge image, a see-all text with its holder, a shadow view and a tag view. inflate hands the
 * result of inflateRow, given the same parent and attach flag, to bind. bind takes each child from
 * the root with requireChild.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import cosplay.ai.home.R
import cosplay.ai.uimodule.CircleImageView
import cosplay.ai.uimodule.tag.TagView

/**
 * View binding of layout/row_home_ai_effect_image_no_space.
 */
class GridBinding(
    root: ConstraintLayout,
    @JvmField val countText: TextView,
    @JvmField val image: CircleImageView,
    @JvmField val proImage: AppCompatImageView,
    @JvmField val layout: ConstraintLayout,
    @JvmField val seeAllText: TextView,
    @JvmField val seeAllTextHolder: ConstraintLayout,
    @JvmField val shadow: View,
    @JvmField val tagView: TagView,
    @JvmField val typeText: TextView
) : ViewBinding {

    /**
     * The constructor's root is kept only in this private field and is reached through getRoot.
     */
    private val rootView = root

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): GridBinding =
            bind(inflater.inflateRow(R.layout.row_home_ai_effect_image_no_space, parent, attachToParent))

        /**
         * The root is passed twice, once as the root and once as layout, so layout and getRoot()
         * return the same ConstraintLayout.
         */
        @JvmStatic
        fun bind(view: View): GridBinding =
            GridBinding(
                view as ConstraintLayout,
                view.requireChild(R.id.countText),
                view.requireChild(R.id.image),
                view.requireChild(R.id.proImage),
                view,
                view.requireChild(R.id.seeAllText),
                view.requireChild(R.id.seeAllTextHolder),
                view.requireChild(R.id.shadow),
                view.requireChild(R.id.tagView),
                view.requireChild(R.id.typeText)
            )
    }
}
