/*
 * Binds a history row for an animated result: a FrameLayout with a PlayerView, a loading layout
 * with a try-now header and text, a remaining-time view, an error frame and a delete button.
 * inflate creates the row and hands it to bind, which requires every child.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import cosplay.ai.aiavatars.history.adapter.RemainingTimeView

/**
 * View binding of layout/row_history_giff_horizontal.
 */
class RowHistoryGiffHorizontalBinding(
    private val rootView: FrameLayout,
    @JvmField val image: PlayerView,
    @JvmField val clLoading: LinearLayout,
    @JvmField val headerTryNow: TextView,
    @JvmField val expTryNow: TextView,
    @JvmField val remainingTime: RemainingTimeView,
    @JvmField val clError: FrameLayout,
    @JvmField val deleteButton: ImageView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RowHistoryGiffHorizontalBinding {
            // Inflating against parent without attaching gives the root LayoutParams built from
            // the parent's type.
            val root = inflater.inflate(R.layout.row_history_giff_horizontal, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each lookup uses !!, so an absent id throws a bare NullPointerException without the
         * resource name that the required helpers put in their message. Each view's type comes
         * from its constructor slot.
         */
        @JvmStatic
        fun bind(view: View): RowHistoryGiffHorizontalBinding = RowHistoryGiffHorizontalBinding(
            view as FrameLayout,
            ViewBindings.findChildViewById(view, R.id.image)!!,
            ViewBindings.findChildViewById(view, R.id.clLoading)!!,
            ViewBindings.findChildViewById(view, R.id.headerTryNow)!!,
            ViewBindings.findChildViewById(view, R.id.expTryNow)!!,
            ViewBindings.findChildViewById(view, R.id.remainingTime)!!,
            ViewBindings.findChildViewById(view, R.id.clError)!!,
            ViewBindings.findChildViewById(view, R.id.deleteButton)!!
        )
    }
}
