/*
 * Holds typed references to the style-picking screen's views: a LinearLayout root with the style
 * list, the continue area with its start and price texts, a progress bar, a loading container and
 * an overlay view. inflate builds the view tree and hands it to bind, which casts the root and
 * looks up each child by id. Every child is required, so a layout that lacks one fails at bind
 * time rather than later.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * View binding of layout/fragment_select_style.
 */
class FragmentSelectStyleBinding(
    private val rootView: LinearLayout,
    @JvmField val styleList: RecyclerView,
    @JvmField val continueContainer: FrameLayout,
    @JvmField val startText: TextView,
    @JvmField val priceText: TextView,
    @JvmField val progressIndicator: ProgressBar,
    @JvmField val loadingContainer: FrameLayout,
    @JvmField val disabledOverlay: View
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSelectStyleBinding {
            // Passing parent with attachToRoot false lets the inflater build the root's
            // LayoutParams from the parent's type without adding the root yet.
            val root = inflater.inflate(R.layout.fragment_select_style, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): FragmentSelectStyleBinding = FragmentSelectStyleBinding(
            view as LinearLayout,
            required(view, R.id.styleList),
            required(view, R.id.continueContainer),
            required(view, R.id.startText),
            required(view, R.id.priceText),
            required(view, R.id.progressIndicator),
            required(view, R.id.loadingContainer),
            required(view, R.id.disabledOverlay)
        )

        private fun <T : View> required(view: View, id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
