/*
 * Binds a row whose whole layout is a single TextView, so bind only casts the view and looks up no
 * children.
 */
package bindings

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/row_section_result_info.
 */
class ResultInfoBinding(
    private val rootView: TextView
) : ViewBinding {

    override fun getRoot(): TextView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ResultInfoBinding {
            // Inflated unattached so root is the TextView itself; it joins parent only when
            // attachToParent is true and parent is not null.
            val root = inflater.inflate(R.layout.row_section_result_info, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ResultInfoBinding = ResultInfoBinding(view as TextView)
    }
}
