/*
 * Gives typed access to one inflated layout's root and three children. inflate builds the view
 * tree unattached, adds it to the parent only when asked, and passes it to bind. bind casts the
 * root and resolves each child by id, so any mismatch with the layout fails at once rather than at
 * first use.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * View binding of layout/ai_effect_image_save (image page of the AI-effect share pager).
 */
class AiEffectImageSaveBinding(
    private val rootView: ConstraintLayout,
    @JvmField val filigram: AppCompatImageView,
    @JvmField val image: AppCompatImageView,
    @JvmField val longClickText: AppCompatTextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): AiEffectImageSaveBinding {
            // With attachToRoot false, a non-null parent still supplies layout params for the
            // root; attachment is left to the addView below.
            val view = inflater.inflate(R.layout.ai_effect_image_save, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): AiEffectImageSaveBinding {
            return AiEffectImageSaveBinding(
                view as ConstraintLayout,
                required(view, R.id.filigram),
                required(view, R.id.image),
                required(view, R.id.longClickText)
            )
        }

        /**
         * Throws with the id's full resource name when no descendant has that id.
         */
        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
