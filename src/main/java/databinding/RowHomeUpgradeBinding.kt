/*
 * Binds the home upgrade row: a ConstraintLayout with title, subtitle and price texts. inflate
 * defaults to no parent and no attach, and builds the row with the parent's LayoutParams when a
 * parent is given. It then passes the row to bind, which resolves the three texts through
 * required.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * View binding of layout/row_home_upgrade.
 */
class RowHomeUpgradeBinding(
    private val rootView: ConstraintLayout,
    @JvmField val upgradeTitle: TextView,
    @JvmField val upgradeSubtitle: TextView,
    @JvmField val upgradePrice: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): RowHomeUpgradeBinding {
            val view = inflater.inflate(R.layout.row_home_upgrade, parent, false)
            // If attachToParent is true but parent is null, the row is returned unattached rather
            // than failing.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): RowHomeUpgradeBinding {
            return RowHomeUpgradeBinding(
                view as ConstraintLayout,
                required(view, R.id.upgradeTitle),
                required(view, R.id.upgradeSubtitle),
                required(view, R.id.upgradePrice)
            )
        }

        /**
         * T is fixed by the constructor parameter each result feeds, so a child of another class
         * fails with ClassCastException at that argument.
         */
        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
