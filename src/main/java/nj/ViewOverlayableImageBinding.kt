package nj

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * View binding of layout/view_overlayable_image.
 */
class ViewOverlayableImageBinding(
    private val rootView: ConstraintLayout,
    @JvmField val cvHolderImage: CardView,
    @JvmField val imageView: ImageView,
    @JvmField val watermark: ImageView,
    @JvmField val percentageShowCl: ConstraintLayout,
    @JvmField val percentHolderCl: ConstraintLayout,
    @JvmField val imageViewLeft: ImageView,
    @JvmField val imageViewRight: ImageView,
    @JvmField val percentageLeft: TextView,
    @JvmField val percentageRight: TextView,
    @JvmField val createVideo: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ViewOverlayableImageBinding {
            val view = inflater.inflate(R.layout.view_overlayable_image, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ViewOverlayableImageBinding {
            return ViewOverlayableImageBinding(
                view as ConstraintLayout,
                required(view, R.id.cvHolderImage),
                required(view, R.id.imageView),
                required(view, R.id.watermark),
                required(view, R.id.percentageShowCl),
                required(view, R.id.percentHolderCl),
                required(view, R.id.imageViewLeft),
                required(view, R.id.imageViewRight),
                required(view, R.id.percentageLeft),
                required(view, R.id.percentageRight),
                required(view, R.id.createVideo)
            )
        }

        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
