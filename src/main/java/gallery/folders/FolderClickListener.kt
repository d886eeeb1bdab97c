package gallery.folders

import android.view.View

/**
 * Wrapper for the folder click event.
 */
class FolderClickListener(
    val holder: FoldersListAdapter.FolderViewHolder
) : View.OnClickListener {

    /**
     * Does nothing until the holder is bound and has a callback.
     */
    override fun onClick(view: View?) {
        holder.item?.let {
            holder.onClick?.invoke(it)
        }
    }
}
