/*
 * Gives typed access to a header row: a FrameLayout root holding titleText. inflate builds the row
 * from R.layout.row_step_header through inflateRow and hands the result to bind. bind casts the
 * root and looks up the title child with requireChild.
 */
package avatarbinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import databinding.inflateRow
import databinding.requireChild

/**
 * View binding of layout/row_step_header.
 */
class SkinTypeHeaderRowBinding(
    private val rootView: FrameLayout,
    val titleText: TextView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * JvmOverloads also gives Java callers inflate(inflater) and inflate(inflater, parent),
         * which default to no parent and no attach.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): SkinTypeHeaderRowBinding =
            bind(inflater.inflateRow(R.layout.row_step_header, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): SkinTypeHeaderRowBinding =
            SkinTypeHeaderRowBinding(view as FrameLayout, view.requireChild(R.id.titleText))
    }
}
