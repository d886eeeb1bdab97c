/*
 * Gives typed access to a video banner row. It has the same children as the image banner plus a
 * media3 PlayerView named video. inflate creates the row and passes it to bind. bind casts the
 * root and resolves every child through required, so the row is complete or binding fails.
 */
package bindings

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import cosplay.ai.uimodule.CircleImageView

/**
 * View binding of layout/row_home_ai_avatar_video.
 */
class VideoBannerBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val subtitleText: TextView,
    @JvmField val titleText: TextView,
    @JvmField val image: CircleImageView,
    @JvmField val scrim: View,
    @JvmField val video: PlayerView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootLayout

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): VideoBannerBinding {
            // With attachToRoot false the returned view is the row, not the parent. The row is
            // added to parent only when asked, and not at all when parent is null.
            val view = inflater.inflate(R.layout.row_home_ai_avatar_video, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): VideoBannerBinding {
            // The arguments follow constructor order: subtitleText takes funtasticExp, titleText
            // takes funtasticHeader, and video takes R.id.video.
            return VideoBannerBinding(
                view as ConstraintLayout,
                required(view, R.id.funtasticExp),
                required(view, R.id.funtasticHeader),
                required(view, R.id.image),
                required(view, R.id.scrim),
                required(view, R.id.video)
            )
        }

        /**
         * The view type is inferred from the matching constructor parameter. An absent id throws
         * NullPointerException naming its resource, so no field is ever left unset.
         */
        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
