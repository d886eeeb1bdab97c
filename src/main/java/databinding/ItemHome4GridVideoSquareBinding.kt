/*
 * Binds a square grid cell that shows a circular image and a PlayerView, together with a tag view,
 * type and explanation texts, a Space and a tag text. inflate creates the row, optionally adds it
 * to the parent, and passes it to bind. bind casts the root to ConstraintLayout and resolves each
 * child through required, which throws a NullPointerException naming any absent id.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import cosplay.ai.uimodule.CircleImageView
import cosplay.ai.uimodule.tag.TagView

/**
 * View binding of layout/row_home_ai_effect_image_no_space_video_square.
 */
class ItemHome4GridVideoSquareBinding(
    private val rootView: ConstraintLayout,
    @JvmField val image: CircleImageView,
    @JvmField val tagView: TagView,
    @JvmField val typeText: TextView,
    @JvmField val video: PlayerView,
    @JvmField val spaceTypeText: Space,
    @JvmField val tagText: TextView,
    @JvmField val typeTextExp: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemHome4GridVideoSquareBinding {
            // The layout and ids here come from the app package's R, not the home module's R, so
            // they must exist under that package.
            val view = inflater.inflate(R.layout.row_home_ai_effect_image_no_space_video_square, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ItemHome4GridVideoSquareBinding {
            return ItemHome4GridVideoSquareBinding(
                view as ConstraintLayout,
                required(view, R.id.image),
                required(view, R.id.tagView),
                required(view, R.id.typeText),
                required(view, R.id.video),
                required(view, R.id.spaceTypeText),
                required(view, R.id.tagText),
                required(view, R.id.typeTextExp)
            )
        }

        /**
         * getResourceName can itself throw Resources.NotFoundException when the id has no name in
         * the view's resources.
         */
        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
