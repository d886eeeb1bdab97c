/*
 * Binds a layout that is only a RecyclerView, which serves as both the root and the sole field.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/fragment_result_list.
 */
class FragmentResultListBinding(
    @JvmField val resultList: RecyclerView
) : ViewBinding {

    override fun getRoot(): RecyclerView = resultList

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentResultListBinding {
            // Inflated detached so that the returned view is the list itself; it joins parent only
            // when attachToParent is true.
            val root = inflater.inflate(R.layout.fragment_result_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The cast throws ClassCastException if the layout's top view is not a RecyclerView.
         */
        @JvmStatic
        fun bind(view: View): FragmentResultListBinding = FragmentResultListBinding(view as RecyclerView)
    }
}
