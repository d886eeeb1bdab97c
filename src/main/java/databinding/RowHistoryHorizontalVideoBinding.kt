/*
 * Binds a layout whose root is itself a RecyclerView, so the binding holds just that view and
 * getRoot returns it.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/row_history_horizontal_video.
 */
class RowHistoryHorizontalVideoBinding(
    @JvmField val recyclerView: RecyclerView
) : ViewBinding {

    override fun getRoot(): RecyclerView = recyclerView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RowHistoryHorizontalVideoBinding {
            val root = inflater.inflate(R.layout.row_history_horizontal_video, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): RowHistoryHorizontalVideoBinding = RowHistoryHorizontalVideoBinding(view as RecyclerView)
    }
}
