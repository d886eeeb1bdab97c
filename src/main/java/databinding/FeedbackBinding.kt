/*
 * Binds a home-feed feedback row: a ConstraintLayout root with a circular image, a header text and
 * a continue Button. inflate creates the row detached and optionally adds it to parent. bind does
 * the casting and the checked id lookups, and also works on a view inflated elsewhere.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import cosplay.ai.uimodule.CircleImageView

/**
 * View binding of layout/row_home_ai_feedback.
 */
class FeedbackBinding(
    private val rootView: ConstraintLayout,
    @JvmField val image: CircleImageView,
    @JvmField val header: TextView,
    @JvmField val continueBtn: Button
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FeedbackBinding {
            // attachToRoot stays false even when attaching, so the returned view is always the row
            // itself and not the parent.
            val view = inflater.inflate(R.layout.row_home_ai_feedback, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FeedbackBinding {
            return FeedbackBinding(
                view as ConstraintLayout,
                required(view, R.id.image),
                required(view, R.id.header),
                required(view, R.id.continueBtn)
            )
        }

        /**
         * Each missing id throws NullPointerException naming that resource.
         */
        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
