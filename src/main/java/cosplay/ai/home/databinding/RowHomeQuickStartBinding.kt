/*
 * Hand-written view binding for the quick-start row. inflate inflates the layout and passes it to
 * bind. bind looks up the shadow, picture, header, token badge and player view by id, and wraps
 * them together with the root.
 */
package cosplay.ai.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import cosplay.ai.home.R
import cosplay.ai.uimodule.CircleImageView
import databinding.inflateRow
import databinding.requireChild

/**
 * View binding of layout/row_home_quick_start.
 */
class RowHomeQuickStartBinding(
    private val rootView: ConstraintLayout,
    @JvmField val shadow: View,
    @JvmField val image: CircleImageView,
    @JvmField val header: TextView,
    @JvmField val haveToken: View,
    @JvmField val videoHolder: PlayerView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * JvmOverloads also gives Java callers inflate(inflater) and inflate(inflater, parent),
         * both of which do not attach.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): RowHomeQuickStartBinding =
            bind(inflater.inflateRow(R.layout.row_home_quick_start, parent, attachToParent))

        /**
         * The root must be the ConstraintLayout the layout declares; otherwise the cast throws
         * ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): RowHomeQuickStartBinding =
            RowHomeQuickStartBinding(
                view as ConstraintLayout,
                view.requireChild(R.id.shadow),
                view.requireChild(R.id.image),
                view.requireChild(R.id.header),
                view.requireChild(R.id.haveToken),
                view.requireChild(R.id.videoHolder)
            )
    }
}
