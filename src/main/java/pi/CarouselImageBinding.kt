package pi

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import cosplay.ai.uimodule.CircleImageView

/**
 * View binding of layout/row_home_carousel_inner_view.
 */
class CarouselImageBinding(
    private val rootView: ConstraintLayout,
    @JvmField val homeUpperBanner: CircleImageView,
    @JvmField val funtasticExp: TextView,
    @JvmField val circleProgressBarInf: ProgressBar,
    @JvmField val continueBtn: TextView,
    @JvmField val tryNow: View
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): CarouselImageBinding {
            val view = inflater.inflate(R.layout.row_home_carousel_inner_view, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): CarouselImageBinding {
            return CarouselImageBinding(
                view as ConstraintLayout,
                required(view, R.id.homeUpperBanner),
                required(view, R.id.funtasticExp),
                required(view, R.id.circleProgressBarInf),
                required(view, R.id.continueBtn),
                required(view, R.id.tryNow)
            )
        }

        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
