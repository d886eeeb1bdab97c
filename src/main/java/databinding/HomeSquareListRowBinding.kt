/*
 * Binds a home section row: a ConstraintLayout holding the section title, a right arrow, a wrapper
 * view and the RecyclerView for that section's items. inflate goes through inflateRow with the
 * home module's layout, and bind resolves the four children with requireChild.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import cosplay.ai.home.R

/**
 * View binding of layout/row_home_squarelist_list.
 */
class HomeSquareListRowBinding(
    private val rootView: ConstraintLayout,
    @JvmField val rightArrow: AppCompatImageView,
    @JvmField val rvSection: RecyclerView,
    @JvmField val sectionIdWrapper: View,
    @JvmField val tvSection: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): HomeSquareListRowBinding =
            bind(inflater.inflateRow(R.layout.row_home_squarelist_list, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): HomeSquareListRowBinding =
            HomeSquareListRowBinding(
                view as ConstraintLayout,
                view.requireChild(R.id.rightArrow),
                view.requireChild(R.id.rvSection),
                view.requireChild(R.id.sectionIdWrapper),
                view.requireChild(R.id.tvSection)
            )
    }
}
